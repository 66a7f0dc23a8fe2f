/*
 * Builds one ViewPager page per QuestionnaireVO: type 0 pages list the options as tappable
 * single-choice text views, and any other type shows a year-month-day picker with a confirm
 * button. Answers are written straight into the VO (the checked option and its flags, or the
 * birthday), and then the optional listener receives the page position. Each page's root view is
 * added to the container and also returned as its key; destroyItem removes it, and
 * isViewFromObject compares by identity. setQuestions must supply the list before any page is
 * instantiated.
 */
package lanvavo;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graphics.ColorUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.base.QuestionnaireVO;
import com.renvozo.nortadex.galderel.retrofit.bean.base.SkinArchiveParam;
import com.renvozo.nortadex.widget.wheelpicker.YearMonthDayPicker;
import com.renvozo.nortadex.R;

import java.util.List;

public class QuestionnairePagerAdapter extends PagerAdapter {

    OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    List<QuestionnaireVO> questions;

    public void setQuestions(List<QuestionnaireVO> questions) {
        this.questions = questions;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions == null ? 0 :questions.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final QuestionnaireVO questionnaire = questions.get(position);

        View root = null;

        // Type 0 is an option question; every other value takes the birthday branch.
        if (questionnaire.getType() == 0) {
            root = LayoutInflater.from(container.getContext()).inflate(R.layout.lanvavo_question_normal, null);

            TextView title = (TextView) root.findViewById(R.id.questionTitleTV);
            TextView desc = (TextView) root.findViewById(R.id.questionDescTV);
            final LinearLayout answers = (LinearLayout) root.findViewById(R.id.answerLL);

            answers.removeAllViews();



            answers.setTag(questionnaire);
            title.setText(questionnaire.getQuestion());
            desc.setText(questionnaire.getDescribe());

            // Each option view is tagged with its OptionsVO so the click handler and
            // updateOptionStates can read it back. Inflating against answers without attaching
            // keeps the layout params for addView.
            for (final QuestionnaireVO.OptionsVO o : questionnaire.getOptions()) {
                TextView view = (TextView) LayoutInflater.
                        from(answers.getContext()).inflate(R.layout.lanvavo_question_option, answers, false);
                view.setTag(o);
                view.setText(o.getOption());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionnaireVO.OptionsVO op = (QuestionnaireVO.OptionsVO) v.getTag();
                        // Single choice: the tapped option's id is stored and only options equal
                        // to it stay checked, then colours are redrawn before the listener is
                        // told.
                        questionnaire.setCheckedOptionId(op.getId());
                        for (QuestionnaireVO.OptionsVO option : questionnaire.getOptions()) {
                            option.setChecked(option.equals(op));
                        }

                        updateOptionStates(answers);

                        if (listener != null) {
                            listener.onSelected(position);
                        }

                    }
                });
                answers.addView(view);
            }

            // Colours start from checked flags already in the VO, so a page rebuilt after being
            // swiped away shows the earlier answer.
            updateOptionStates(answers);



        } else {
            root = LayoutInflater.from(container.getContext()).inflate(R.layout.lanvavo_question_age, null);

            TextView confirm = (TextView) root.findViewById(R.id.confirmTV);
            TextView title = (TextView) root.findViewById(R.id.questionTitleTV);
            TextView desc = (TextView) root.findViewById(R.id.questionDescTV);

            title.setText(questionnaire.getQuestion());
            desc.setText(questionnaire.getDescribe());

            final YearMonthDayPicker datePicker = (YearMonthDayPicker) root.findViewById(R.id.ymdPicker);

            // A stored birthday is restored; otherwise a fixed default date is preselected.
            if (questionnaire.getBirthday() != null) {
                datePicker.setSelectedDate(questionnaire.getBirthday().getYear(), questionnaire.getBirthday().getMonth(), questionnaire.getBirthday().getDay());
            } else {
                datePicker.setSelectedDate(1993, 1, 1);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The birthday is stored only on confirm, so moving the picker alone leaves
                    // the VO unchanged.
                    questionnaire.setBirthday(new SkinArchiveParam.Birthday(datePicker.getSelectedYear(), datePicker.getSelectedMonth(), datePicker.getSelectedDay()));

                    if (listener != null) {
                        listener.onSelected(position);
                    }

                }
            });
        }


        container.addView(root);

        return root;
    }

    private void updateOptionStates(LinearLayout answers) {
        // Expects every child to be a TextView tagged with an OptionsVO, as instantiateItem builds
        // them; any other child fails the casts.
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView child = (TextView) answers.getChildAt(i);
            QuestionnaireVO.OptionsVO item = (QuestionnaireVO.OptionsVO) child.getTag();
            if (item.isChecked()) {
                child.setBackgroundResource(R.drawable.lanvavo_option_selected);
                child.setTextColor(ColorUtils.getColor(R.color.color_ff5498));
            } else {
                child.setBackgroundResource(R.drawable.lanvavo_option_unselected);
                child.setTextColor(ColorUtils.getColor(R.color.color_322d3f));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Receives the page position after an answer is stored; the listener may be unset, so every
     * call checks it for null first.
     */
    public interface OnSelectListener {
        void onSelected(int position);
    }

}
