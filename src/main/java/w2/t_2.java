package w2;

/**
 * Holds the marker interface that BottomSheetHideListener implements; it declares no method.
 */
public final class t_2 {

    public interface a_2 {
    }
}
