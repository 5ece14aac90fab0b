/* Stand-in for the MaDialog library's button listener (the library is not served by any registry here). */
package umairayub.madialog;

public interface MaDialogListener {
    void onClick();
}
