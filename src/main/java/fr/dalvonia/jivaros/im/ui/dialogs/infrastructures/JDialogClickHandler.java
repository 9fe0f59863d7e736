/*
 * Click callbacks for the two dialog buttons and the close icon.
 */
package fr.dalvonia.jivaros.im.ui.dialogs.infrastructures;

public interface JDialogClickHandler {
    void onClickBtn1();
    void onClickBtn2();
    void onClose();
}
