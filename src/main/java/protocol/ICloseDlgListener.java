package protocol;

/**
 * Told when a dialog is closed without an answer (the back key).
 */
public interface ICloseDlgListener {
    void onCloseDlg();
}
