/*
 * Builds and shows a custom alert dialog from an inflated layout through chained setters. The
 * constructor keeps the context, the optional OnSureListener and the default display. builder()
 * must run next, because it inflates the views, hides them all and creates the Dialog that every
 * other method uses. Setters fill in text and click handlers and raise flags, and show() reads
 * those flags to choose which views become visible and which button backgrounds apply. Button
 * clicks either report to the OnSureListener with the second input field's text or call a
 * per-button OnClickListener, then dismiss the dialog.
 */
package com.melnotix.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotix.base.listener.DialogListeners.OnSureListener;
import com.melnotix.base.utils.ColorUtils;
import com.melnotix.component.R;
import com.melnotix.component.widget.CashierInputFilter;

/**
 * 自定义alertDialog
 * 
 */
public final class AlertDialogBuilder {

	private Context context;
	/**
	 * Package-private so DismissOnClickListener can dismiss it; null until builder() runs.
	 */
	Dialog dialog;
	private LinearLayout contentLayout;
	private TextView titleView;
	private TextView msgView;
	TextView positiveButton;
	private TextView negativeButton;
	private ImageView divider;
	private EditText editText;
	/**
	 * The field that every setEditTxt2-style setter, the filter setters and the sure callbacks
	 * use; editText is shown only after setEditTxt and is read only by getEditTextValue.
	 */
	EditText secondEditText;
	private ImageView titleImage;
	/**
	 * Kept so show() can write the title text again; every setTitle call stores it except one with
	 * an empty String.
	 */
	private String title;
	private TextView singleButton;
	private LinearLayout doubleButtonLayout;
	private LinearLayout singleButtonLayout;

	private Display display;

	/**
	 * Flags that the setters record and that only show() reads to decide visibility and
	 * backgrounds; show() never clears them, so a builder shown twice keeps its earlier choices.
	 */
	private boolean titleSet = false;
	private boolean msgSet = false;
	private boolean positiveSet = false;
	private boolean negativeSet = false;
	private boolean editTextMode = false;
	private boolean editText2Mode = false;
	private boolean imageSet = false;
	private boolean singleSet = false;

	/**
	 * Optional; when null, the sure-style buttons only dismiss.
	 */
	OnSureListener listener;
	/**
	 * Shorthand for a dialog with no OnSureListener, so the sure-style buttons only dismiss.
	 */
	public AlertDialogBuilder(Context context) {
		this(context , null);
	}

	public AlertDialogBuilder(Context context ,OnSureListener listener){
		this.context = context;
		this.listener = listener;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Kept for builder(), which sizes the dialog from this display's width.
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must be called before any setter, show() or dismiss(), because every view field and the
	 * Dialog are null until here; it hides each optional view so that show() reveals only what the
	 * setters asked for.
	 */
	public AlertDialogBuilder builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		titleView.setVisibility(View.GONE);
		titleView.getPaint().setFakeBoldText(true);
		msgView = (TextView) view.findViewById(R.id.txt_msg);
		msgView.setVisibility(View.GONE);
		negativeButton = (TextView) view.findViewById(R.id.btn_neg);
		negativeButton.setVisibility(View.GONE);
		positiveButton = (TextView) view.findViewById(R.id.btn_pos);
		positiveButton.setVisibility(View.GONE);
		divider = (ImageView) view.findViewById(R.id.img_line);
		divider.setVisibility(View.GONE);
		editText = (EditText) view.findViewById(R.id.edit_txt);
		editText.setVisibility(View.GONE);
		secondEditText = (EditText) view.findViewById(R.id.edit_txt2);
		secondEditText.setVisibility(View.GONE);
		titleImage = (ImageView) view.findViewById(R.id.iv_titelImg);
		titleImage.setVisibility(View.GONE);

		doubleButtonLayout = (LinearLayout) view
				.findViewById(R.id.ll_doublebutton);

		singleButton = (TextView) view.findViewById(R.id.tv_singleButton);
		singleButton.setVisibility(View.GONE);

		singleButtonLayout = (LinearLayout) view.findViewById(R.id.ll_singele);
		singleButtonLayout.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		titleSet = true;
		// An empty title still counts as set, but only a non-empty title gets the rounded top
		// background and is stored in title; show() writes the stored value back, so an empty
		// title shows whatever was stored before, which is null on a fresh builder.
		if ("".equals(title)) {
			titleView.setText("");
		} else {
			titleView.setText(title);
			titleView.setBackgroundResource(R.drawable.shape_dialog_corner_up);
			this.title = title;
		}
		return this;
	}
	/**
	 * 设置titel布局背景
	 */
	public AlertDialogBuilder setTitleBackgroundResource(int resid){
		titleView.setBackgroundResource(resid);
		return this;
	}
	/**
	 * 设置右按钮字体颜色资源id
	 */
	public AlertDialogBuilder setPosButtonColorResource(int resid){
		positiveButton.setTextColor(context.getResources().getColor(resid));
		return this;		
	}

	public AlertDialogBuilder setTitle(CharSequence title) {
		titleSet = true;
		titleView.setText(title);
		// A null title throws here on toString().
		this.title = title.toString();
		return this;
	}

	public AlertDialogBuilder setMsg(String msg) {
		msgSet = true;
		msgView.setText(msg);
		return this;
	}

	public AlertDialogBuilder setMsg(CharSequence msg) {
		msgSet = true;
		msgView.setText(msg);
		return this;
	}

	public AlertDialogBuilder setMsgGravity(int gravity) {
		msgView.setGravity(gravity);
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancel) {
		// The Dialog exists only after builder(), so this setter and setCanceledOnTouchOutside
		// must come after it.
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setCanceledOnTouchOutside(boolean touchCancel) {
		dialog.setCanceledOnTouchOutside(touchCancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text) {
		positiveSet = true;
		if ("".equals(text)) {
			// An empty label falls back to the R.string.ok resource; a null label is not equal to
			// "" and is passed through unchanged.
			positiveButton.setText(context.getResources().getString(R.string.ok));
		} else {
			positiveButton.setText(text);
		}
		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AlertDialogBuilder.this.listener != null){
					// Reports a confirm (true) with the second field's text, even when that field
					// is hidden.
					AlertDialogBuilder.this.listener.sure(true, getEditText2Value());
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * checkEditText makes the button ignore clicks, leaving the dialog open, while the trimmed
	 * second field is empty; checkSure only picks the starting color, 0x66FF6600 or 0xFFFF6600,
	 * which differ only in the alpha byte.
	 */
	public AlertDialogBuilder setPositiveButton(String text ,final boolean checkEditText , final boolean checkSure) {
		positiveSet = true;
		if ("".equals(text)) {
			positiveButton.setText(context.getResources().getString(R.string.ok));
		} else {
			positiveButton.setText(text);
		}

		if (checkSure) {
			positiveButton.setTextColor(0x66FF6600);
		} else {
			positiveButton.setTextColor(0xFFFF6600);
		}

		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning before dismiss() keeps the dialog open so the field can still be
				// filled; for example, "  " trims to empty and the click is ignored.
				if (checkEditText && TextUtils.isEmpty(secondEditText.getText().toString().trim())) {
					return;
				}
				if(AlertDialogBuilder.this.listener != null){
					AlertDialogBuilder.this.listener.sure(true, getEditText2Value());
				}
				dialog.dismiss();

			}
		});
		return this;
	}
	public AlertDialogBuilder setNegativeButton(String text) {
		negativeSet = true;
		if ("".equals(text)) {
			negativeButton.setText(context.getResources().getString(R.string.cancel));
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AlertDialogBuilder.this.listener != null){
					// Cancel reports false but still passes the second field's text.
					AlertDialogBuilder.this.listener.sure(false, getEditText2Value());
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void setImgSrc(int image) {
		// Clearing titleSet lets show() take the image-with-single-button branch; a setTitle call
		// afterwards sets it again, and that branch is then skipped.
		titleSet = false;
		imageSet = true;
		titleImage.setImageDrawable(context.getResources().getDrawable(image));
		titleImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置单个button的文字
	 * 
	 * @param singleBtnStr
	 */
	public void setSingleButtonStr(String singleBtnStr) {
		singleSet = true;
		// Also sets positiveSet, so show() treats the dialog as having a positive button: it makes
		// positiveButton visible with the single background and always reveals the single-button
		// row.
		positiveSet = true;
		if (TextUtils.isEmpty(singleBtnStr)) {
			// Null or empty text falls back to a fixed literal label, unlike setPositiveButton,
			// which uses a string resource.
			singleBtnStr = "确定";
		}

		singleButton.setText(singleBtnStr);
		singleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AlertDialogBuilder.this.listener != null){
					AlertDialogBuilder.this.listener.sure(true, getEditText2Value());
				}
				dialog.dismiss();
			}
		});
	}

	public void setSingleButtonStr(String singleBtnStr, boolean isWhite) {
		singleSet = true;
		positiveSet = true;
		if (TextUtils.isEmpty(singleBtnStr)) {
			singleBtnStr = "确定";
		}
		if (isWhite) {
			// isWhite only picks the row background; the click handling matches the one-argument
			// overload.
			singleButtonLayout.setBackgroundResource(R.drawable.shape_dialog_white_text);
		} else {
			singleButtonLayout.setBackgroundResource(R.drawable.shape_dialog_corner_text);
		}

		singleButton.setText(singleBtnStr);
		singleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AlertDialogBuilder.this.listener != null){
					AlertDialogBuilder.this.listener.sure(true, getEditText2Value());
				}
				dialog.dismiss();
			}
		});
	}

	public AlertDialogBuilder setPositiveButton(String text,
			final OnClickListener listener) {
		positiveSet = true;
		if ("".equals(text)) {
			positiveButton.setText(context.getResources().getString(R.string.ok));
		} else {
			positiveButton.setText(text);
		}
		// This overload bypasses the OnSureListener: only the given listener runs, then the dialog
		// closes; a null listener just dismisses.
		positiveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text,
			final OnClickListener listener) {
		negativeSet = true;
		if ("".equals(text)) {
			negativeButton
					.setText(context.getResources().getString(R.string.cancel));
		} else {
			negativeButton.setText(text);
		}
		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialogBuilder setEditTxt() {
		editTextMode = true;
		// Shows the first field instead of the second, yet the cursor move below still targets the
		// second field.
		editText2Mode = false;
		secondEditText.setSelection(secondEditText.getText().length());
		return this;
	}

	public AlertDialogBuilder setEditTxt2(String hint) {
		secondEditText.setHint(hint);
		secondEditText.setSelection(secondEditText.getText().length());
		editTextMode = false;
		editText2Mode = true;
		// Each call adds another watcher instead of replacing one; every watcher sets the color
		// from the same length, so the result is the same.
		secondEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Follows the content as it changes: any character makes the button fully opaque,
				// and clearing the field dims it again.
				if (s.length() > 0) {
					positiveButton.setTextColor(0xFFFF6600);
				} else {
					positiveButton.setTextColor(0x66FF6600);
				}
			}
		});
		return this;
	}

	public AlertDialogBuilder setEditTxt2(String textOrHint, boolean isHint) {
		// The starting color matches the choice: a hint leaves the field empty, so the button
		// starts dimmed, while real text makes it start opaque.
		if (isHint) {
			secondEditText.setHint(textOrHint);
			positiveButton.setTextColor(0x66FF6600);
		} else {
			secondEditText.setText(textOrHint);
			positiveButton.setTextColor(0xFFFF6600);
		}

		secondEditText.setSelection(secondEditText.getText().length());
		editTextMode = false;
		editText2Mode = true;
		secondEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					positiveButton.setTextColor(0xFFFF6600);
				} else {
					positiveButton.setTextColor(0x66FF6600);
				}
			}
		});
		return this;
	}

	public AlertDialogBuilder setEditTxt2(String textOrHint, boolean isHint,
			boolean isNum) {
		if (isHint) {
			secondEditText.setHint(textOrHint);
			positiveButton.setTextColor(0x66FF6600);
		} else {
			secondEditText.setText(textOrHint);
			positiveButton.setTextColor(0xFFFF6600);
		}
		if (isNum) {
			// Switches the field to numeric input only when isNum is true; nothing here switches
			// it back.
			secondEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		secondEditText.setSelection(secondEditText.getText().length());
		editTextMode = false;
		editText2Mode = true;
		secondEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					positiveButton.setTextColor(0xFFFF6600);
				} else {
					positiveButton.setTextColor(0x66FF6600);
				}
			}
		});
		return this;
	}

	public AlertDialogBuilder setEditTextWordNum(int maxLen) {
		// setFilters replaces the whole filter array, so this call and setEditTextCashPatter
		// overwrite each other and only the later one holds.
		secondEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		return this;
	}

	public AlertDialogBuilder setEditTextDigits(String textOrHint) {
		// Only characters in the given string can be typed; for example, "0123456789." allows
		// digits and a dot.
		secondEditText.setKeyListener(DigitsKeyListener.getInstance(textOrHint));
		return this;
	}

	public AlertDialogBuilder setEditTextCashPatter() {
		secondEditText.setFilters(new InputFilter[] { new CashierInputFilter() });
		return this;
	}

	public AlertDialogBuilder setEditTxtNum(String textOrHint) {
		// Unlike setEditTxt2, this adds no watcher, so the positive button's color does not follow
		// the content.
		secondEditText.setText(textOrHint);
		secondEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		secondEditText.setSelection(secondEditText.getText().length());
		editTextMode = false;
		editText2Mode = true;
		return this;
	}

	public String getEditText2Value() {
		if (secondEditText.getText() != null) {
			// Moves the cursor to the end each time the value is read, including from the button
			// callbacks.
			secondEditText.setSelection(secondEditText.getText().length());
			return secondEditText.getText().toString();
		} else {
			return "";
		}
	}

	public String getEditTextValue() {
		if (editText.getText() != null) {
			return editText.getText().toString();
		} else {
			return "";
		}
	}

	public void show() {
		// 设置默认提示
		if (!titleSet && !msgSet) {
			titleView.setText("提示");
			titleView.setVisibility(View.VISIBLE);
		}

		// Writes the title from the stored String, so a CharSequence title loses its spans and
		// keeps only its toString() text.
		if (titleSet) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}

		if (msgSet) {
			msgView.setVisibility(View.VISIBLE);
		}
		if (editTextMode) {
			editText.setVisibility(View.VISIBLE);
		}
		if (editText2Mode) {
			secondEditText.setVisibility(View.VISIBLE);
		}
		// 设置取消确定按钮的默认点击事件
		if (!positiveSet && !negativeSet) {
			positiveButton.setText("确定");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			positiveButton.setOnClickListener(new DismissOnClickListener(
					AlertDialogBuilder.this));
		}

		// 设置取消确定按钮的默认背景图

		if (positiveSet && negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			divider.setVisibility(View.VISIBLE);
		}

		if (positiveSet && !negativeSet) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!positiveSet && negativeSet) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton
					.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		// Hides the two-button row only for an image dialog without a title; setImgSrc plus
		// setSingleButtonStr shows just the single row, while the positive button stays inside the
		// hidden two-button row.
		if (singleSet && imageSet && !titleSet) {
			singleButton.setVisibility(View.VISIBLE);
			doubleButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);
		}

		// setSingleButtonStr always sets both flags, so this reveals the single row whenever it
		// was called, next to the two-button row unless the branch above hid it.
		if (singleSet && positiveSet) {
			singleButtonLayout.setVisibility(View.VISIBLE);
			singleButton.setVisibility(View.VISIBLE);
		}

		dialog.show();

	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * Unlike dismiss(), cancel() also runs any cancel listener set on the Dialog.
	 */
	public void cancel() {
		dialog.cancel();
	}

	/* 给消息加上左右padding */
	public AlertDialogBuilder setMsgPadding() {
		// 20dp converted by ColorUtils.dip2px; top and bottom padding are set to zero, replacing
		// any from the layout.
		int padding = ColorUtils.dip2px(context, 20.0F);
		msgView.setPadding(padding, 0, padding, 0);
		return this;
	}

}
