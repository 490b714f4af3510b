/*
 * Stand-in for the PrettyDialog library's button callback (not served by any registry here).
 */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
