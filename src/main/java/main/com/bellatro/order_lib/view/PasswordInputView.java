/*
 * An EditText for a numeric password that is capped at six characters. A text watcher calls the
 * listener's submit whenever a change leaves exactly six characters.
 */
package main.com.bellatro.order_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a six-digit pay password; the listener's submit runs once the sixth digit is typed.
 */
public class PasswordInputView extends EditText {

    public static final int PASSWORD_LENGTH = 6;

    private PasswordListener passwordListener;

    public interface PasswordListener {
        void submit();
    }

    public PasswordInputView(Context context) {
        // Delegates with null attributes so both constructors set the same input type, length
        // filter and watcher.
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input that would pass six characters is cut by the filter, so the text never grows
        // beyond PASSWORD_LENGTH.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on each change that leaves six characters. Deleting a digit and
                // typing it again calls submit a second time, and so does setting six digits from
                // code. Without a listener nothing happens.
                if (s.length() == PASSWORD_LENGTH && passwordListener != null) {
                    passwordListener.submit();
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }
}
