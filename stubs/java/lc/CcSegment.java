// Stand-in for Lotame's lc.CcSegment: one audience segment (type and value) for CcHttp's queue.
package lc;

public class CcSegment {
    public final String value;

    public CcSegment(String type, String value) {
        this.value = value;
    }
}
