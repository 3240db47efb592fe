/*
 * Forwards each value this RxJava Consumer receives to a static ArticleAdapter.ArticleItemHolder
 * method, together with the stored holder, picking the method by kind.
 */
package app.listeners;

import io.reactivex.functions.Consumer;

import com.syleren.nst.adapters.ArticleAdapter;

import java.util.ArrayList;

public final class ArticleCallback implements Consumer {

  public final int kind;
  public final ArticleAdapter.ArticleItemHolder holder;

  public ArticleCallback(ArticleAdapter.ArticleItemHolder articleItemHolder, int kind) {
    this.kind = kind;
    this.holder = articleItemHolder;
  }

  @Override
  public void accept(Object obj) {
    // Only kind 0 picks addRecommendedData; every other value reaches addRecommendedItems.
    switch (this.kind) {
      case 0:
        ArticleAdapter.ArticleItemHolder.addRecommendedData(this.holder, (ArrayList) obj);
        break;

      default:
        ArticleAdapter.ArticleItemHolder.addRecommendedItems(this.holder, (ArrayList) obj);
        break;
    }
  }
}
