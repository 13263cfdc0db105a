/*
 * Exercises NumberPicker through its three children: minus at index 0, the text field at 1 and
 * plus at 2. setUp gives it the range 0 to 10, step 2 and value 7, and records every value the
 * listener reports. The tests click the buttons, then check the value, the text, each button's
 * enabled state and alpha, and the list of reported values.
 */
package net.garnovan.android.crazingmath.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    private NumberPicker mPicker;
    private View mSub, mAdd;
    private final List<Float> mValues = new ArrayList<>();

    @Before
    public void setUp() {
        mPicker = new NumberPicker(RuntimeEnvironment.getApplication(), null);
        mPicker.setMinimumValue(0);
        mPicker.setMaximumValue(10);
        mPicker.setStep(2);
        // The value 7 is set before the listener is attached, so it is not among the reported
        // values.
        mPicker.setValue(7);
        // OnValueChanged is an inner class of NumberPicker, so it has to be created from an
        // instance with mPicker.new.
        mPicker.setOnValueChangedListener(mPicker.new OnValueChanged() {
            @Override
            public void onValueChanged(float value) {
                mValues.add(value);
            }
        });
        mSub = mPicker.getChildAt(0);
        mAdd = mPicker.getChildAt(2);
    }

    @Test
    public void plusStepsUpToTheMaximumAndReportsEachValue() {
        // The first click takes 7 + 2 to 9.
        mAdd.performClick();
        mAdd.performClick();
        // 9 + 2 overshoots and is clamped back to 10, which disables and dims plus.
        assertEquals(10f, mPicker.getValue(), 0f);
        assertEquals("10.0", ((EditText) mPicker.getChildAt(1)).getText().toString());
        assertFalse(mAdd.isEnabled());
        assertEquals(0.7f, mAdd.getAlpha(), 0f);
        assertEquals(Arrays.asList(9f, 10f), mValues);
    }

    @Test
    public void minusClampsAtTheMinimumAndEnablesPlus() {
        mAdd.performClick();
        mAdd.performClick();
        // From 10, minus gives 8 and re-enables plus at full alpha.
        mSub.performClick();
        assertTrue(mAdd.isEnabled());
        assertEquals(1f, mAdd.getAlpha(), 0f);
        for (int i = 0; i < 4; i++) {
            mSub.performClick();
        }
        // 8, 6, 4, 2, 0: reaching the minimum disables and dims minus.
        assertEquals(0f, mPicker.getValue(), 0f);
        assertFalse(mSub.isEnabled());
        assertEquals(0.7f, mSub.getAlpha(), 0f);
        assertEquals(Arrays.asList(9f, 10f, 8f, 6f, 4f, 2f, 0f), mValues);

        // A value out of bounds is ignored, and text that does not parse is dropped.
        mPicker.setValue(11);
        ((EditText) mPicker.getChildAt(1)).setText("x");
        assertEquals(0f, mPicker.getValue(), 0f);
        // Neither the out-of-range value nor the unparsable text reached the listener; the list
        // still holds seven entries.
        assertEquals(7, mValues.size());
    }

    @Test
    public void pickerBuiltInCodeHasItsButtonsAndField() {
        // The one-argument constructor builds the same three children in code, with no
        // AttributeSet.
        NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication());
        picker.setMaximumValue(10);
        picker.setStep(1);
        picker.setValue(5);
        picker.getChildAt(2).performClick();
        assertEquals(6f, picker.getValue(), 0f);
        // The text shows the float value, so 6 reads "6.0".
        assertEquals("6.0", ((EditText) picker.getChildAt(1)).getText().toString());
    }
}
