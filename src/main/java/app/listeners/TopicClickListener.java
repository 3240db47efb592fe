/*
 * Carries the data a list row needs when it is clicked and hands it to a static handler on
 * HighlightAdapter.HighlightContentHolder, HomeAdapter.ContentViewHolder or SubFeedAdapter. All
 * fields are final and set once, so a listener always dispatches to the same handler with the same
 * row data.
 */
package app.listeners;

import android.view.View;

import com.syleren.nst.adapters.BaseViewHolder;
import com.syleren.nst.adapters.HighlightAdapter;
import com.syleren.nst.adapters.HomeAdapter;
import com.syleren.nst.adapters.SubFeedAdapter;
import com.syleren.nst.models.TopicDetailResponse;
import com.syleren.nst.models.Topics;

/**
 * Click forwarder for three adapters. Each constructor stores its own kind, and onClick casts
 * target, item and extra back to the types that constructor stored.
 */
public final class TopicClickListener implements View.OnClickListener {

  public final int kind;
  public final Object item;
  /**
   * Row position, kept as a primitive so it reaches every handler without a cast.
   */
  public final int position;
  public final Object extra;
  public final Object target;

  /**
   * Kinds 0 and 1 share one layout: target is the holder, item the string, extra the response;
   * only the holder type differs.
   */
  public TopicClickListener(HighlightAdapter.HighlightContentHolder highlightContentHolder, String str, int i, TopicDetailResponse topicDetailResponse) {
    this.kind = 0;
    this.target = highlightContentHolder;
    this.item = str;
    this.position = i;
    this.extra = topicDetailResponse;
  }

  public TopicClickListener(HomeAdapter.ContentViewHolder contentViewHolder, String str, int i, TopicDetailResponse topicDetailResponse) {
    this.kind = 1;
    this.target = contentViewHolder;
    this.item = str;
    this.position = i;
    this.extra = topicDetailResponse;
  }

  /**
   * For kind 2 the roles shift: item holds the Topics, extra the BaseViewHolder, and target is the
   * adapter itself.
   */
  public TopicClickListener(SubFeedAdapter subFeedAdapter, int i, Topics topics, BaseViewHolder baseViewHolder) {
    this.kind = 2;
    this.target = subFeedAdapter;
    this.position = i;
    this.item = topics;
    this.extra = baseViewHolder;
  }

  @Override
  public void onClick(View view) {
    switch (this.kind) {
      case 0:
        HighlightAdapter.HighlightContentHolder.onItemClick((HighlightAdapter.HighlightContentHolder) this.target, (String) this.item, this.position, (TopicDetailResponse) this.extra, view);
        break;

      case 1:
        HomeAdapter.ContentViewHolder.onItemClick((HomeAdapter.ContentViewHolder) this.target, (String) this.item, this.position, (TopicDetailResponse) this.extra, view);
        break;

      default:
        SubFeedAdapter.onItemClicked((SubFeedAdapter) this.target, this.position, (Topics) this.item, (BaseViewHolder) this.extra, view);
        break;
    }
  }
}
