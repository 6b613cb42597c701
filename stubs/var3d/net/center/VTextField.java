/*
 * Stand-in for the var3d UI framework (var3d.net.center), written from this project's call sites
 * on libGDX scene2d. Enter asks the listener's shouldReturn, as the return key does on a phone.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class VTextField extends TextField {
    private KeyboardType keyboardType;
    private ReturnKeyType returnKeyType;
    private VTextFieldListener listener;

    public VTextField(String text, TextFieldStyle style) {
        super(text, style);
        setTextFieldListener(new TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                if (listener == null) {
                    return;
                }
                if (c == '\r' || c == '\n') {
                    listener.shouldReturn(VTextField.this);
                } else {
                    listener.onEditingChanged(VTextField.this);
                }
            }
        });
    }

    public void setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setReturnKeyType(ReturnKeyType returnKeyType) {
        this.returnKeyType = returnKeyType;
    }

    public void setVTextFieldListener(VTextFieldListener listener) {
        this.listener = listener;
    }

    public interface VTextFieldListener {
        String onEditingChanged(VTextField field);

        void didBeginEditing(VTextField field);

        void didEndEditing(VTextField field);

        void keyboardWillShow(VTextField field, boolean showed, float keyboardHeight);

        boolean shouldReturn(VTextField field);
    }
}
