/*
 * Builds a horizontal row of a minus button, a text field and a plus button for picking a float
 * between a minimum and a maximum in fixed steps. The buttons move mValue by one step, clamp it to
 * the bounds, and enable or disable each other at the ends. Every change to the field's text,
 * whether from a button, setValue or typing, is parsed and passed to the listener. Bounds and step
 * must be set before setValue, because setValue rejects values outside the current bounds.
 */
package net.garnovan.android.crazingmath.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.garnovan.android.crazingmath.helper.CommonHelper;

public class NumberPicker extends LinearLayout {

    private float mMaximumValue;
    private float mMinimumValue;
    private float mStep;
    private float mValue;
    private OnValueChanged mValueChangedListener;
    private Button add, sub;
    private EditText display;

    public NumberPicker(Context context) {
        this(context, null);
    }

    /**
     * Creates the child views. Bounds and step start at 0 until their setters are called.
     */
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        add = new Button(context);
        sub = new Button(context);
        display = new EditText(context);
        // The width of 120 is in pixels.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT);
        display.setLayoutParams(lp);
        add.setText("+");
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping up re-enables minus. Overshooting is clamped: with max 10 and step 3,
                // the value 9 becomes 12 and then 10, and plus is disabled and dimmed to 0.7
                // alpha.
                if (mValue < mMaximumValue) {
                    mValue += mStep;
                    sub.setEnabled(true);
                    CommonHelper.setAlpha(sub, 1f);
                }
                if (mValue >= mMaximumValue) {
                    mValue = mMaximumValue;
                    view.setEnabled(false);
                    CommonHelper.setAlpha(view, 0.7f);
                }
                display.setText("" + mValue);
            }
        });
        sub.setText("-");
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This mirrors plus: with min 0 and step 3, the value 1 becomes -2 and then 0, and
                // minus is disabled.
                if (mValue > mMinimumValue) {
                    mValue -= mStep;
                    add.setEnabled(true);
                    CommonHelper.setAlpha(add, 1f);
                }
                if (mValue <= mMinimumValue) {
                    mValue = mMinimumValue;
                    view.setEnabled(false);
                    CommonHelper.setAlpha(view, 0.7f);
                }
                display.setText("" + mValue);
            }
        });
        display.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse as a float, such as an empty field, is ignored and the
                // listener is not called.
                if (mValueChangedListener != null) {
                    try {
                        mValueChangedListener.onValueChanged(Float.valueOf(s.toString()));
                    } catch (NumberFormatException ex) {
                        //Do nothing
                    }
                }
            }
        });

        addView(sub);
        addView(display);
        addView(add);
    }

    public float getValue() {
        return mValue;
    }

    public float getMinimumValue() {
        return mMinimumValue;
    }

    public float getMaximumValue() {
        return mMaximumValue;
    }

    public float getStep() {
        return mStep;
    }

    /**
     * Out-of-range values are silently ignored. The text is shown in float form, so 3 appears as
     * "3.0".
     */
    public void setValue(float mValue) {
        if (mValue >= mMinimumValue && mValue <= mMaximumValue) {
            this.mValue = mValue;
            display.setText("" + mValue);
        }
    }

    public void setMinimumValue(float mMinimumValue) {
        this.mMinimumValue = mMinimumValue;
    }

    public void setMaximumValue(float mMaximumValue) {
        this.mMaximumValue = mMaximumValue;
    }

    public void setStep(float mStep) {
        this.mStep = mStep;
    }

    public void setOnValueChangedListener(OnValueChanged mValueChangedListener) {
        this.mValueChangedListener = mValueChangedListener;
    }

    /**
     * As a non-static inner class, OnValueChanged must be created through a picker instance, for
     * example picker.new OnValueChanged() {...}.
     */
    public abstract class OnValueChanged {

        public abstract void onValueChanged(float value);
    }
}
