/*
 * Collects a masked password through an on-screen key grid. Each key press adds the key's text to
 * the inputs list and fills the edit field with the same number of spaces, and a row of dot images
 * mirrors the field's length. initKeys turns the KeyBoardUIResponse into KeyInfo entries,
 * resolving image names to drawables by a layout-specific prefix, and wires the grid, the
 * KeyAdapter and a spacing decoration. KeyAdapter keeps the shift and symbol modes and routes key
 * presses to handleKey, which edits inputs and the field together. sendPassword hands a masked
 * char array plus inputs to the OnPasswordListener, either from the key with code 66 or, after
 * setPasswordLength has installed the text listener, when the field reaches its limit.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomEditText;
import com.fensarix.dialog.BasicDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import kr.eltetec.R;
import kr.eltetec.common.KeyBoardUI;
import kr.eltetec.common.KeyBoardUIResponse;

public class KeyboardDialog extends BasicDialogBuilder {

    private final Context context;

    /**
     * Replaced in initKeys; the same list object is read by the span lookup and by the adapter, so
     * their indexes always agree.
     */
    private ArrayList<KeyInfo> keys = new ArrayList<>();

    private CustomEditText passwordView;
    private LinearLayout passwordContainer;
    /**
     * The only record of the real key texts, in entry order; the field itself shows spaces only.
     * clearState sets it to null and handleKey recreates it on the next key.
     */
    private ArrayList<String> inputs = new ArrayList<>();
    private OnPasswordListener passwordListener;

    private CommonView commonView;

    /**
     * layoutType 1 selects the full keyboard grid; any other value selects the keypad grid.
     */
    KeyboardDialog(Context context, int layoutType, KeyBoardUIResponse response) {
        super(context, R.style.AppTheme_WithToolBar);
        this.context = context;
        this.commonView = new CommonView();

        initKeys(layoutType, response);
    }

    /**
     * Does nothing when the layout has no password field. Otherwise it caps the field and sends
     * every text change to onPasswordChanged with the same limit, which redraws the dots and
     * submits once the limit is reached.
     */
    public void setPasswordLength(int maxLength) {
        if (passwordView == null) {
            return;
        }
        commonView.setMaxLength(passwordView, maxLength);
        passwordView.setOnTextChangeListener(
                ((text, start, before, count) -> onPasswordChanged(maxLength, text, start, before, count)));
    }

    @Override
    public void show() {
        // Redraws the dots first so they match the current length and limit when the dialog
        // appears.
        updateDots();
        super.show();
    }

    public void setPasswordListener(OnPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    @Override
    public void cancel() {
        // Drops the field, inputs and listener references before the dialog is cancelled.
        clearState();
        super.cancel();
    }

    private void initKeys(int layoutType, KeyBoardUIResponse response) {

        // Defaults: 11 columns with the "key_" image prefix for layoutType 1, otherwise 4 columns
        // with "keypad_". A non-null response always replaces the column count with its
        // rowSpanSize.
        int spanCount;
        String prefix;
        if (layoutType == 1) {
            spanCount = 11;
            prefix = "key_";
        } else {
            spanCount = 4;
            prefix = "keypad_";
        }

        keys = new ArrayList<>();

        if (response != null) {
            spanCount = response.rowSpanSize;
            if (response.keyBoards != null) {
                for (KeyBoardUI keyboard : response.keyBoards) {
                    KeyInfo key = new KeyInfo();
                    key.keyCode = keyboard.keyCode;
                    key.text = keyboard.text;
                    key.shiftText = keyboard.shiftText;
                    key.specialText = keyboard.specialText;
                    key.spanSize = keyboard.spanSize;

                    // An image name is mapped by prefix, so "del" with layoutType 1 is looked up
                    // as drawable key_del. A lookup that throws is only logged, and the key keeps
                    // the -1 "no image" default that setKeyIcon hides.
                    if (!TextUtils.isEmpty(keyboard.image)) {
                        try {
                            key.imageRes = context.getResources().getIdentifier(
                                    prefix + keyboard.image,
                                    "drawable",
                                    context.getPackageName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(keyboard.shiftImage)) {
                        try {
                            key.shiftImageRes = context.getResources().getIdentifier(
                                    prefix + keyboard.shiftImage,
                                    "drawable",
                                    context.getPackageName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(keyboard.specialImage)) {
                        try {
                            key.specialImageRes = context.getResources().getIdentifier(
                                    prefix + keyboard.specialImage,
                                    "drawable",
                                    context.getPackageName());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    keys.add(key);
                }
            }
        }

        // If the layout has no grid, the method returns before the password views are looked up,
        // so passwordView stays null and setPasswordLength does nothing.
        RecyclerView recyclerView = findView(R.id.recyclerView);
        if (recyclerView == null) {
            return;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        // Each key takes spanSize of the spanCount columns; for example, a span of 2 in an
        // 11-column grid fills two cells.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return keys.get(i).spanSize;
            }
        });

        KeyAdapter adapter = new KeyAdapter(layoutType, keys);

        int spacing = context.getResources().getDimensionPixelOffset(R.dimen.height_divider);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Layout type 0 splits the gaps evenly between columns; every other type puts the gap on
        // the left and bottom edges of each key.
        if (layoutType == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing));
        } else {
            recyclerView.addItemDecoration(new EdgeSpacingDecoration(spanCount, spacing));
        }

        commonView = new CommonView();

        passwordContainer = (LinearLayout) findView(R.id.dialog_passwords);
        passwordView = (CustomEditText) findView(R.id.dialog_password);
    }

    /**
     * Draws one dot per allowed character, filled for each typed one. For example, a limit of 6
     * with 2 characters typed gives 2 filled dots and 4 empty ones. The larger of the limit and
     * the length is used, so every typed character gets a dot.
     */
    private void updateDots() {
        if (passwordContainer == null) {
            return;
        }

        // Dots stand in for the field only while the field itself is hidden.
        if (passwordView.getVisibility() == View.VISIBLE) {
            return;
        }

        passwordContainer.setVisibility(View.VISIBLE);
        passwordContainer.removeAllViews();

        int padding = context.getResources().getDimensionPixelOffset(R.dimen.padding);

        int length = passwordView.length();

        int maxLength = commonView.getMaxLengthForTextView(passwordView);

        maxLength = Math.max(maxLength, length);

        for (int i = 0; i < maxLength; i++) {
            ImageView imageView = new ImageView(context);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setImageResource(length > i ? R.drawable.ic_oval_password_on : R.drawable.ic_oval_password_off);
            imageView.setSelected(length > i);

            passwordContainer.addView(imageView);
        }
    }

    /**
     * Submits once the field length equals a positive limit and a listener is set. With a limit of
     * 0 or less, only the key with code 66 submits.
     */
    private void onPasswordChanged(int maxLength, CharSequence text, int start, int before, int count) {
        updateDots();
        if (maxLength > 0 && maxLength == passwordView.length()) {
            if (passwordListener != null) {
                sendPassword();
            }
        }
    }

    /**
     * The limit is read before the field is cleared. The text listener is removed first so that
     * setText("") does not re-enter onPasswordChanged, and then the field reference is dropped.
     */
    private void sendPassword() {
        int maxLength = commonView.getMaxLengthForTextView(passwordView);

        passwordView.removeTextChangeListener();
        passwordView.setText("");
        passwordView = null;

        char[] chars;
        if (maxLength > 0) {
            chars = new char[maxLength];
            for (int i = 0; i < inputs.size(); i++) {
                chars[i] = '0';
            }
        } else {
            chars = new char[inputs.size()];
            Arrays.fill(chars, '*');
        }
        passwordListener.onPasswordEntered(chars, inputs);
        // The array is blanked with spaces after the callback returns, so a listener that needs it
        // later must copy it.
        Arrays.fill(chars, ' ');
    }

    private void clearState() {
        passwordView = null;
        inputs = null;
        passwordListener= null;
    }

    /**
     * password is the masked array that is wiped after the call; inputs carries each key's real
     * text in entry order.
     */
    public interface OnPasswordListener {
        void onPasswordEntered(char[] password, ArrayList<String> inputs);
    }

    /**
     * Binds KeyInfo entries to key views. shifted and symbolMode decide which text and image each
     * keyboard key shows, and each toggle rebinds every key through notifyDataSetChanged.
     */
    private class KeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<KeyInfo> keyList;
        private final int layoutType;

        private boolean shifted = false;
        private boolean symbolMode = false;

        private KeyAdapter(int layoutType, ArrayList<KeyInfo> keyList) {
            this.keyList = keyList;
            this.layoutType = layoutType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (layoutType == 1) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_keyboard, parent, false);
                return new KeyboardViewHolder(layout);
            } else {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_keypad, parent, false);
                return new KeypadViewHolder(layout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewType) {
            int position = holder.getAdapterPosition();
            if (holder instanceof KeyboardViewHolder) {
                KeyboardViewHolder keyboardHolder = (KeyboardViewHolder) holder;
                int tag = keyList.get(position).keyCode;
                int resKey = keyList.get(position).imageRes;
                int resShiftKey = keyList.get(position).shiftImageRes;
                int resSpecialKey = keyList.get(position).specialImageRes;

                //드로어빌이 필요한 경우
                if (tag == 59 || tag == 60) {
                    // Fixed codes override any image that came from the response. Codes 59 and 60
                    // show key_special, or key_eng while in symbol mode.
                    resKey = R.drawable.key_special;
                    resShiftKey =symbolMode ? R.drawable.key_eng : R.drawable.key_special;
                    resSpecialKey = R.drawable.key_eng;
                } else if (tag == 115) {
                    resKey = R.drawable.key_caps;
                    resShiftKey = R.drawable.key_caps;
                    resSpecialKey = R.drawable.key_caps;
                } else if (tag == 67) {
                    resKey = R.drawable.key_del;
                    resShiftKey = R.drawable.key_del;
                    resSpecialKey = R.drawable.key_del;
                } else if (tag == 66) {
                    resKey = R.drawable.key_enter;
                    resShiftKey = R.drawable.key_enter;
                    resSpecialKey = R.drawable.key_enter;
                } else if (tag == 62) {
                    resKey = R.drawable.key_space;
                    resShiftKey = R.drawable.key_space;
                    resSpecialKey = R.drawable.key_space;
                }

                String tagValue;
                // Symbol mode takes precedence over shift; the shift state is kept but ignored
                // until symbol mode is turned off.
                if (!symbolMode) {
                    if (!shifted) {
                        tagValue = keyList.get(position).text;
                        setKeyIcon(keyboardHolder.icon, resKey);
                    } else {
                        tagValue = keyList.get(position).shiftText;
                        setKeyIcon(keyboardHolder.icon, resShiftKey);
                    }
                } else {
                    tagValue = keyList.get(position).specialText;
                    if (tag == 115) {
                        keyboardHolder.itemView.setClickable(false);
                    }
                    setKeyIcon(keyboardHolder.icon, resSpecialKey);
                }

                keyboardHolder.itemView.setClickable(tag != 0);

                // Code 0 cells are drawn blank. Ordinary keys whose text in the current mode is
                // none get the same blank color instead of a button.
                int color = R.color.colorKeyBoardNone;
                if (tag == 0) {
                    keyboardHolder.itemView.setBackgroundResource(R.color.colorKeyBoardNone);
                } else if (tag == 115 || tag == 59 || tag == 60 || tag == 28) {
                    keyboardHolder.itemView.setBackgroundResource(R.drawable.button_keyboard_special);
                } else if (tag == 62) {
                    keyboardHolder.itemView.setBackgroundResource(R.drawable.button_keyboard_space);
                } else if (tag == 67) {
                    keyboardHolder.itemView.setBackgroundResource(R.drawable.button_keyboard_special);
                } else if (tag == 66) {
                    keyboardHolder.itemView.setBackgroundResource(R.drawable.button_primary_to_dark);
                } else {
                    keyboardHolder.itemView.setBackgroundResource(CommonFormat.isNone(tagValue) ? color : R.drawable.button_keyboard);
                }

                String finalTag = tagValue;
                boolean clickable = tag != 0;
                // A code 1001 key with no text in the current mode gets no click handling.
                if (tag == 1001 && CommonFormat.isNone(finalTag)) {
                    clickable = false;
                }
                if (clickable) {
                    keyboardHolder.itemView.setOnClickListener(view -> onKeyClick(tag, finalTag, view));
                    keyboardHolder.itemView.setOnLongClickListener(view -> onKeyLongClick(tag, view));
                } else {
                    // Clears any listeners left on this view by an earlier bind.
                    keyboardHolder.itemView.setOnClickListener(null);
                    keyboardHolder.itemView.setOnLongClickListener(null);
                }
            } else {
                KeypadViewHolder keypadHolder = (KeypadViewHolder) holder;
                int tag = keyList.get(position).keyCode;
                int resKey = keyList.get(position).imageRes;
                keypadHolder.itemView.setClickable(tag != 0);

                //드로어빌이 필요한 경우
                if (tag == 67) {
                    resKey = R.drawable.keypad_del;
                }

                setKeyIcon(keypadHolder.icon, resKey);

                // Keypad keys always get listeners; onKeypadClick ignores code 0 itself.
                keypadHolder.itemView.setOnClickListener(view -> onKeypadClick(tag, position, view));
                keypadHolder.itemView.setOnLongClickListener(view -> onKeypadLongClick(tag, view));
            }
        }

        @Override
        public int getItemCount() {
            return keyList.size();
        }

        private void onKeyClick(int tag, String tagValue, View v) {
            if (tag == 59 || tag == 60) {
                // Codes 59 and 60 toggle symbol mode. Code 115 toggles shift only outside symbol
                // mode. Every other code is passed to handleKey as text input or an action.
                symbolMode = !symbolMode;
                notifyDataSetChanged();
            } else if (tag == 115) {
                if (!symbolMode) {
                    shifted = !shifted;
                    notifyDataSetChanged();
                }
            } else {
                handleKey(tag, tagValue);
            }
        }

        /**
         * A long press on code 67 wipes all input. Returning false leaves the event unconsumed, so
         * the normal click for the same key may still run on release.
         */
        private boolean onKeyLongClick(int tag, View v) {
            if (tag == 67) {
                inputs.clear();
                inputs = new ArrayList<>();
                passwordView.setText("");
            }
            return false;
        }

        private void onKeypadClick(int tag, int position, View v) {
            if (tag != 0) {
                String tagValue = keyList.get(position).text;
                handleKey(tag, tagValue);
            }
        }

        private boolean onKeypadLongClick(int tag, View v) {
            if (tag != 0) {
                if (tag == 67) {
                    inputs.clear();
                    inputs = new ArrayList<>();
                    passwordView.setText("");
                }
            }
            return false;
        }

        /**
         * -1 means the key has no image, so the icon view is removed from the layout rather than
         * left empty.
         */
        private void setKeyIcon(ImageView imageView, int resId) {
            if (resId != -1) {
                imageView.setImageResource(resId);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
            }
        }

        private void handleKey(int tag, String tagValue) {
            switch (tag) {
                case 67:
                    // Deleting keeps the field in step with inputs: a 3-character field becomes 2
                    // spaces and the last input is removed. At length 1 or 0, both the list and
                    // the field are reset.
                    if (passwordView.length() > 1) {
                        inputs.remove(inputs.size() - 1);
                        char[] chars = new char[passwordView.length() - 1];
                        Arrays.fill(chars, ' ');
                        passwordView.setText(chars, 0, chars.length);
                    } else {
                        inputs.clear();
                        inputs = new ArrayList<>();
                        passwordView.setText("");
                    }
                    break;
                // Code 28 only rebinds the keys.
                case 28:
                    notifyDataSetChanged();
                    break;
                case 66:
                    if (passwordListener != null) {
                        sendPassword();
                    }
                    break;
                // Falls through to the default branch with a single space, so a space is stored as
                // an input like any other key text.
                case 62:
                    tagValue = " ";
                default:
                    if (!CommonFormat.isNone(tagValue)) {
                        // inputs is null after clearState, so it is recreated here.
                        if (inputs == null) {
                            inputs = new ArrayList<>();
                        }
                        inputs.add(tagValue);
                        // The field shows one space per input, so the dots and the length check
                        // react only to the count.
                        char[] chars = new char[inputs.size()];
                        Arrays.fill(chars, ' ');
                        passwordView.setText(chars, 0, chars.length);
                    }
            }
        }

        private class KeypadViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;

            private KeypadViewHolder(LinearLayout layout) {
                super(layout);
                icon = layout.findViewById(R.id.image_key);
                // Marked non-recyclable, so this holder is never handed to another position from
                // the pool.
                this.setIsRecyclable(false);
            }
        }

        private class KeyboardViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;

            private KeyboardViewHolder(LinearLayout layout) {
                super(layout);
                icon = layout.findViewById(R.id.image_key);
                this.setIsRecyclable(false);
            }
        }
    }

    /**
     * An image ID of -1 means no image for that mode; spanSize defaults to one column.
     */
    private static class KeyInfo {
        int keyCode;
        String text;
        String shiftText;
        String specialText;
        int imageRes = -1;
        int shiftImageRes = -1;
        int specialImageRes = -1;
        int spanSize = 1;

    }

    /**
     * Splits spacing across columns by position % columns. For example, with 4 columns and spacing
     * 8, the left/right offsets are 0/6, 2/4, 4/2 and 6/0, so each gap between neighbors is 8.
     * Every row after the first gets spacing on top.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int columns;
        private final int spacing;

        private GridSpacingDecoration(int columns, int spacing) {
            this.columns = columns;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            int spannedColumn = position % columns;
            outRect.left = spannedColumn * spacing / columns;
            outRect.right = spacing - (spannedColumn + 1) * spacing / columns;

            if (position >= columns) {
                outRect.top = spacing;
            }
        }
    }

    private static class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int columns;
        private final int spacing;

        private EdgeSpacingDecoration(int columns, int spacing) {
            this.columns = columns;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            // Only the first row gets top spacing; every key gets left and bottom spacing.
            outRect.top = position < columns ? spacing : 0;
            outRect.left = spacing;
            outRect.right = 0;
            outRect.bottom = spacing;
            // The listed positions also get right spacing.
            if (position == 10 || position == 21 || position == 32 || position == 42 || position == 45) { //줄맞춤
                outRect.right = spacing;
            }
        }
    }
}
