/*
 * Shows a dialog pinned to the bottom of the screen, put together by its nested builder. The
 * builder collects button texts, listeners, a text colour and an optional content view. create
 * then inflates the dialog layout, wires the buttons and stores the layout on the dialog. show
 * sets the window to bottom gravity, full width and wrapped height, and installs that stored
 * layout.
 */
package com.valnonia.cms.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonia.cms.R2;

public final class BottomGravityDialog extends Dialog{
    /**
     * Root layout assigned by the builder's create; show installs it as the window content.
     */
    View contentView;

    public BottomGravityDialog(Context context) {
        super(context);
    }

    public BottomGravityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public final void show() {
        super.show();

        // Window settings are applied after super.show; setLayout(-1, -2) means MATCH_PARENT width
        // and WRAP_CONTENT height.
        Window window = getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
            window.setContentView(contentView);
        }
    }

    public static final class BottomGravityDialogBuilder {

        private View contentView;
        private Context context;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private String positiveText = null;
        private String negativeText = null;
        /**
         * Height in pixels for the content area; the constructor replaces the -1 with 240dp, for
         * example 720px at density 3.0.
         */
        private int contentHeight = -1;
        /**
         * ARGB colour for the positive button text, kept unless setPositiveButtonColor changes it.
         */
        private int positiveColor = 0xFFFF9600;

        public BottomGravityDialogBuilder(Context context) {
            this.context = context;
            contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                    context.getResources().getDisplayMetrics());
        }
        public final BottomGravityDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }


        public final BottomGravityDialogBuilder setPositiveButton( int resid, DialogInterface.OnClickListener listener) {
            // The resource text is resolved at once from the builder's context.
            this.positiveText = (String) context.getText(resid);
            this.positiveListener = listener;
            return this;
        }

        public final BottomGravityDialogBuilder setPositiveButtonColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return  this;
        }

        public final BottomGravityDialogBuilder setPositiveButton( String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public final BottomGravityDialogBuilder setNegativeButton(int resid, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(resid);
            this.negativeListener = listener;
            return this;
        }

        public final BottomGravityDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }
        @SuppressLint("Override")
        public final BottomGravityDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BottomGravityDialog dialog = new BottomGravityDialog(this.context, R2.style.BottomGravityDialogStyle);
            View layout = inflater.inflate(R2.layout.dialog_bottom_gravity, null);
            // Stored so that show can set it again as the window content.
            dialog.contentView = layout;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-1,
                    -2));

            final TextView positiveButton = (TextView) layout.findViewById(R2.id.button_submit);
            TextView negativeButton = (TextView) layout.findViewById(R2.id.button_cancel);

            // A button whose text was never set is hidden; one with text but no listener is shown
            // without a click handler.
            if (this.positiveText != null) {
                positiveButton.setTextColor(this.positiveColor);
                positiveButton.setText(this.positiveText);

                if (this.positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View paramAnonymousView) {

                            // -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE;
                            // nothing here dismisses the dialog, so closing it is left to the
                            // listener.
                            BottomGravityDialogBuilder.this.positiveListener
                                    .onClick(dialog, -1);
                        }
                    });
                }
            }else {
                positiveButton.setVisibility(View.GONE);
            }
            if (this.negativeText != null) {
                negativeButton.setText(this.negativeText);

                if (this.negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View paramAnonymousView) {

                            BottomGravityDialogBuilder.this.negativeListener
                                    .onClick(dialog, -2);
                        }
                    });
                }
            }else {
                negativeButton.setVisibility(View.GONE);
            }
            // Runs after both button branches because it reads the visibility they set; with
            // neither button shown, the whole confirm bar is hidden.
            if(negativeButton.getVisibility() == View.GONE && positiveButton.getVisibility() == View.GONE) {
                layout.findViewById(R2.id.confirm_bar).setVisibility(View.GONE);
            }

            //set content height
            if(this.contentView != null) {
                // A supplied content view replaces every child of dialog_content_view, whose
                // height is fixed to contentHeight, and fills it; without one, the inflated
                // children remain.
                LinearLayout linearLayout = layout
                        .findViewById(R2.id.dialog_content_view);
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                params.height = contentHeight;
                linearLayout.setLayoutParams(params);
                linearLayout.removeAllViews();
                linearLayout.addView(this.contentView, new ViewGroup.LayoutParams(
                        -1, -1));
            }

            // Sets the layout as content again after the addContentView call above.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
