// Stand-in for Lotame's lc.CcSegment: one audience segment (type and value).
package lc;

public class CcSegment {
    public final String type;
    public final String value;

    public CcSegment(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
