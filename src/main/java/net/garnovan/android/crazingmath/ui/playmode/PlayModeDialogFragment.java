/*
 * Shows a bottom sheet with two chips for picking the play mode, challenge or training. The caller
 * builds it through newInstance with the current mode and a callback, and the chip for the current
 * mode starts checked. Tapping either chip reports that mode through the callback and closes the
 * sheet. The sheet opens fully expanded. It also has helpers for toasts and alert dialogs, which
 * use the Activity captured when the view is created.
 */
package net.garnovan.android.crazingmath.ui.playmode;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;

import net.garnovan.android.crazingmath.R;
import net.garnovan.android.crazingmath.model.PlayMode;

public class PlayModeDialogFragment extends BottomSheetDialogFragment {

    /* UI References */
    private Activity mActivity;
    /**
     * The toast on screen, kept so that the next message can cancel it.
     */
    private Toast mToast;

    /* Variables */
    private OnPlayModeChanged onPlayModeChanged;
    /**
     * Neither field is written to the saved Bundle, so both are set only through newInstance.
     */
    private PlayMode playMode;

    public static PlayModeDialogFragment newInstance(PlayMode playMode, OnPlayModeChanged onPlayModeChanged) {
        PlayModeDialogFragment f = new PlayModeDialogFragment();
        f.playMode = playMode;
        f.onPlayModeChanged = onPlayModeChanged;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system re-creates has no callback to report a pick to, so it closes.
        if (onPlayModeChanged == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_play_mode, container, false);
        mActivity = getActivity();
        Chip chipChallenge = view.findViewById(R.id.chip_play_mode_challenge);
        Chip chipTraining = view.findViewById(R.id.chip_play_mode_training);

        chipChallenge.setOnClickListener((v) -> onSelected(PlayMode.CHALLENGE));
        chipTraining.setOnClickListener((v) -> onSelected(PlayMode.TRAINING));

        // A null or unknown mode leaves both chips unchecked.
        if (playMode == PlayMode.CHALLENGE) {
            chipChallenge.setChecked(true);
        } else if (playMode == PlayMode.TRAINING) {
            chipTraining.setChecked(true);
        }

        return view;
    }

    /**
     * The callback runs before dismiss, so it sees the pick while the sheet still exists.
     */
    private void onSelected(PlayMode playMode) {
        onPlayModeChanged.onPlayModeChanged(playMode);
        PlayModeDialogFragment.this.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        // Expanding the sheet shows the whole chip layout at once, without the user dragging it
        // up.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * mActivity is assigned in onCreateView, so these helpers only work once the view exists.
     */
    protected void showToast(int messageResource, int duration) {
        showToast(mActivity.getString(messageResource), duration);
    }

    protected void showToast(String message, int duration) {
        // Cancelling the previous toast makes a new message replace the old one at once instead of
        // waiting behind it.
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(mActivity, message, duration);
        mToast.show();
    }

    public AlertDialog showDialog(int titleResource, int messageResource, DialogInterface.OnClickListener onClickListener) {
        return showDialog(titleResource, getString(messageResource), onClickListener);
    }

    /**
     * A single OK button runs onClickListener; a null listener just closes the dialog.
     */
    public AlertDialog showDialog(int titleResource, String message, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(mActivity)
            .setTitle(titleResource)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, onClickListener)
            .show()
            ;
    }

    /**
     * Same as the one-button form, with the button labels given as string resources and a second,
     * negative button added.
     */
    public AlertDialog showDialog(int titleResource, String message, int resPositive, DialogInterface.OnClickListener onClickPositive, int resNegative, DialogInterface.OnClickListener onClickNegative) {
        return new AlertDialog.Builder(mActivity)
            .setTitle(titleResource)
            .setMessage(message)
            .setPositiveButton(resPositive, onClickPositive)
            .setNegativeButton(resNegative, onClickNegative)
            .show()
            ;
    }

    /**
     * Receives the mode the user picked, once for each tap on a chip.
     */
    public interface OnPlayModeChanged {
        void onPlayModeChanged(PlayMode playMode);
    }
}
