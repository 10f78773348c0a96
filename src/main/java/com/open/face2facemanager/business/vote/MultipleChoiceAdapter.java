/*
 * Backs a RecyclerView of editable answer options, keeping the option texts in the caller's list
 * and, in exam mode, a map of which option positions are marked correct. Each row shows a letter
 * label, an edit field, a delete button and, in exam mode, a radio or checkbox icon chosen by the
 * exam type. A single shared text watcher writes edits back into the list at mPostion, so the row
 * index must be set before typing. Removing a row shifts the correct-answer map down to match the
 * list, then rebinds every row and tells the removal listener.
 */
package com.open.face2facemanager.business.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.exam.ExamListAdapter;
import com.open.face2facecommon.view.GuideLayout;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the caller's list directly, so adds, removes and text edits change that same list.
 */
public class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceAdapter.ViewHoders> {


    private List<String> datas;
    private boolean mHasOther;
    private boolean isExam;
    private String type;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps option position to whether it is marked correct; positions missing from the map are
     * added as false when first bound in exam mode.
     */
    private Map<Integer, Boolean> rightAnswerMap = new HashMap<Integer, Boolean>();

    public MultipleChoiceAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void setHasOther(boolean hasOther) {
        mHasOther = hasOther;
    }

    public boolean isHasOther() {
        return mHasOther;
    }

    /**
     * Turns on exam mode and marks each listed position as correct; a null list just leaves every
     * option unmarked until bound.
     */
    public void setExamInfo(String type, List<Integer> rightAnswer) {
        this.type = type;
        isExam = true;
        if (rightAnswer != null) {
            for (int rightId : rightAnswer) {
                rightAnswerMap.put(rightId, true);
            }
        }
    }

    @NonNull
    @Override
    public ViewHoders onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cqa_option_item, parent, false);
        ViewHoders holders = new ViewHoders(view);
        return holders;
    }

    /**
     * Rewrites the value for keys already in the map, so the map's size stays the same while it is
     * being iterated.
     */
    private void setUnSelectAll() {
        for (Map.Entry<Integer, Boolean> entry : rightAnswerMap.entrySet()) {
            Integer key = entry.getKey();
            rightAnswerMap.put(key, false);
        }
    }


    /**
     * Collects the positions whose value is true, in the map's iteration order rather than a
     * sorted order.
     */
    public List<Integer> getRightAnswer() {
        List<Integer> rightAnswer = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : rightAnswerMap.entrySet()) {
            Integer key = entry.getKey();
            if (entry.getValue()) {
                rightAnswer.add(key);
            }
        }
        return rightAnswer;
    }

    private View firstItemView;

    /**
     * Does nothing until row 0 has been bound in exam mode, since firstItemView is only recorded
     * there; the guide is placed from that icon's on-screen window position and height.
     */
    public void showGuideView(GuideLayout guideLayout) {
        if (firstItemView != null) {
            guideLayout.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            firstItemView.getLocationInWindow(location);
            guideLayout.initGuideView(location[0] - 10, location[1], firstItemView.getHeight());
        }
    }


    /**
     * The row that the shared text watcher writes into. It is set when a row's field gains focus,
     * and on bind only for the row whose field has focus.
     */
    int mPostion;

    @Override
    public void onBindViewHolder( @NonNull ViewHoders hoders, final int position) {
        // Keeps the shared watcher pointed at this row when a recycled holder that still has focus
        // is rebound to a new position.
        if (hoders.cqa_option_content_edt.hasFocus()) {
            mPostion = position;
        }
        if (isExam) {
            if (position == 0) {
                firstItemView = hoders.examButton;
            }
            // A position seen for the first time is stored as false, so the click handler below
            // always finds a value.
            Boolean currentSelect = rightAnswerMap.get(position);
            if (currentSelect == null) {
                rightAnswerMap.put(position, false);
                currentSelect = false;
            }

            hoders.examButton.setVisibility(View.VISIBLE);
            // The single-select exam type uses radio icons; every other type uses checkbox icons.
            if (ExamListAdapter.Companion.getEXAM_TYPE_SELECT().equals(type)) {
                if (currentSelect) {
                    hoders.examButton.setImageResource(R.mipmap.icon_radio_set);
                } else {
                    hoders.examButton.setImageResource(R.mipmap.icon_radio_nor);
                }
            } else {
                if (currentSelect) {
                    hoders.examButton.setImageResource(R.mipmap.icon_checkbox_set);
                } else {
                    hoders.examButton.setImageResource(R.mipmap.icon_checkbox_nor);
                }
            }

            hoders.examButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean currentSelect = rightAnswerMap.get(position);
                    if (ExamListAdapter.Companion.getEXAM_TYPE_SELECT().equals(type)) {
                        // Single-select: clicking an option that is not selected clears all others
                        // and selects it, while clicking the selected option leaves it selected;
                        // other types simply toggle the option.
                        if (!currentSelect) {
                            setUnSelectAll();
                            rightAnswerMap.put(position, true);
                        }
                    } else {
                        rightAnswerMap.put(position, !currentSelect);
                    }
                    // Rebinds every row, because in single-select mode other rows' icons may have
                    // changed too.
                    notifyDataSetChanged();
                }
            });
        }

        hoders.cqa_option_order_tv.setText(mOrders[position]);
        // Detaching the shared watcher before setText stops the bound text from being written into
        // datas at whatever index mPostion currently holds.
        hoders.cqa_option_content_edt.removeTextChangedListener(mtw);
        hoders.cqa_option_content_edt.setText(datas.get(position));
        hoders.cqa_option_content_edt.addTextChangedListener(mtw);
        hoders.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture the position at bind time; removeData rebinds every row,
                // so those captured positions are refreshed after each removal.
                removeData(position);
            }
        });

        hoders.cqa_option_content_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus is gained and also when it is lost, since hasFocus is not
                // checked.
                mPostion = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    static class ViewHoders extends RecyclerView.ViewHolder {

        private EditText cqa_option_content_edt;
        private TextView cqa_option_order_tv;
        private ImageView deleteBtn;
        private ImageView examButton;

        public ViewHoders( @NonNull View itemView) {
            super(itemView);
            deleteBtn = (ImageView) itemView.findViewById(R.id.cqa_option_delete_iv);
            cqa_option_order_tv = (TextView) itemView.findViewById(R.id.cqa_option_order_tv);
            cqa_option_content_edt = (EditText) itemView.findViewById(R.id.cqa_option_content_edt);
            examButton = (ImageView) itemView.findViewById(R.id.examButton);
        }
    }

    /**
     * Refuses removal when fewer than three options would exist without the extra option, or fewer
     * than two with it. For example, with mHasOther false and two options, 2 < 3 so a toast is
     * shown and nothing changes.
     */
    public void removeData( int position) {
        if (datas.size() < 3 && !mHasOther || datas.size() < 2 && mHasOther) {
            ToastUtils.showShort("至少两个选项");
            return;
        }
        datas.remove(position);
        // Rebuilds the correct-answer map to follow the removed row: keys below position stay, the
        // removed key is dropped and higher keys move down by one. For example, removing 1 from
        // {0:false, 1:true, 2:true} gives {0:false, 1:true}.
        Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
        for (Map.Entry<Integer, Boolean> entry : rightAnswerMap.entrySet()) {
            int key = entry.getKey();
            if (key < position) {
                shifted.put(key, entry.getValue());
            } else if (key > position) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        rightAnswerMap = shifted;
        MultipleChoiceAdapter.this.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onRemove(position);
        }
    }

    public void addData() {
        // Appends an empty option at the end; its correct-answer entry is created when the row is
        // first bound.
        datas.add(datas.size(), "");
        MultipleChoiceAdapter.this.notifyDataSetChanged();
    }

    /**
     * Row labels by position; the label for position 0 is "A".
     */
    public String[] mOrders = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U"};

    private MTextWatch mtw = new MTextWatch();

    public RemoveLinstener mListener;

    public void setListener( RemoveLinstener mListener) {
        this.mListener = mListener;
    }

    interface RemoveLinstener {
        void onRemove(int position);
    }

    class MTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count) {
            // Shows a long toast once the text reaches 50 characters: a length of 50 gives number
            // 0, which is below 1.
            int number = 50 - s.length();
            if (number < 1) {
                Toast.makeText(context, "最多50个字", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Writes the whole field text into the row whose field last changed focus or that had
            // focus when it was bound.
            datas.set(mPostion, s.toString());
        }
    }
}
