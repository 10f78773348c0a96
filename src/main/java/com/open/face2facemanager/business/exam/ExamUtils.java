/*
 * Helpers for question results and templates. getPackagResult labels and reorders the option
 * statistics of sort questions in questionnaire results, changing the lists in place and returning
 * the same bean; checkOtherType decides from the result type and each question's type whether the
 * questions can be turned into a template. Neither method keeps state besides the fixed letter
 * table.
 */
package com.open.face2facemanager.business.exam;

import android.text.TextUtils;

import com.face2facelibrary.utils.Config;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamUtils {
    /**
     * Labels A to Z, so at most 26 options get a letter.
     */
    private final String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};


    /**
     * A null bean comes back as null, and results of any type but QUESTIONNAIRE come back
     * unchanged.
     */
    public QAResultBean getPackagResult(QAResultBean resultBean) {
        if (resultBean == null) return resultBean;
        String fromActivity = resultBean.getType();
        if ("QUESTIONNAIRE".equals(fromActivity)) {//如果是问卷类型，将投票排序的结果排好序
            List<QuestionsBean> resultQData = resultBean.getQuestions();
            if (resultQData == null || resultQData.isEmpty()) return resultBean;
            int length = letter.length;
            for (int i = 0; i < resultQData.size(); i++) {
                QuestionsBean resultBeen = resultQData.get(i);
                // Null questions are skipped instead of ending the loop.
                if (resultBeen == null) continue;
                if ("SORT".equals(resultBeen.getType())) {//如果是排序
                    List<OptionStatisticsBean> optionStatisticsBeanList = resultBeen.getOptionStatistics();
                    if (optionStatisticsBeanList != null && !optionStatisticsBeanList.isEmpty()) {
                        for (int j = 0; j < optionStatisticsBeanList.size(); j++) {
                            OptionStatisticsBean optionStatisticsBean = optionStatisticsBeanList.get(j);
                            // Options past the 26th keep whatever order and index they already
                            // had.
                            if (j < length) {
                                optionStatisticsBean.setOrder(letter[j]);//设置前端自定义排列序号
                                optionStatisticsBean.setIndex(j);//设置前端自定义显示的item顺序
                            }
                        }
                        // Labels follow the original positions and the sort then puts the highest
                        // score first; e.g. scores 3, 7, 5 are labelled A, B, C with indexes 0, 1,
                        // 2 and end up ordered B(7), C(5), A(3).
                        Collections.sort(optionStatisticsBeanList, new Comparator<OptionStatisticsBean>() {
                            @Override
                            public int compare(OptionStatisticsBean optionStatisticsBean, OptionStatisticsBean optionStatisticsBean1) {
                                // Returning 0 for equal scores lets Collections.sort, which is
                                // stable, keep tied options in their A-before-B order.
                                if(optionStatisticsBean.getScore()>optionStatisticsBean1.getScore()){
                                    return -1;
                                }else if(optionStatisticsBean.getScore()==optionStatisticsBean1.getScore()){
                                    return 0;
                                }else{
                                    return 1;
                                }
                            }
                        });
                    }
                }

            }
        }
        return resultBean;
    }



    /**
     * 检查子项是否能制作模版,true是不能制作，false是能制作
     */
    public boolean checkOtherType(QAResultBean qaResultBean) {
        // A missing result or one without questions counts as able to make a template.
        if (qaResultBean == null) return false;
        String fromActivity = qaResultBean.getType();
        List<QuestionsBean> mÍnQuestionBeanList = qaResultBean.getQuestions();
        if (mÍnQuestionBeanList == null || mÍnQuestionBeanList.isEmpty()) return false;

        // Returns at the first disqualifying question; e.g. a VOTE result with question types
        // mQAType[0] and mQAType[3] returns true at the second question, while the same questions
        // under QUESTIONNAIRE return false.
        for (int j = 0; j < mÍnQuestionBeanList.size(); j++) {
            String questionType = mÍnQuestionBeanList.get(j).getType();
            //没有类型的题目不能制作模版
            if (TextUtils.isEmpty(questionType)) {
                return true;
            }
            // INTROSPECTION, EVALUATION and VOTE accept the same set: the first three entries of
            // Config.mQAType.
            if ("INTROSPECTION".equals(fromActivity)) {
                if (!questionType.equals(Config.mQAType[0]) && !questionType.equals(Config
                        .mQAType[1])
                        && !questionType.equals(Config.mQAType[2])) {
                    return true;
                }
            } else if ("EVALUATION".equals(fromActivity)) {
                if (!questionType.equals(Config.mQAType[0]) && !questionType.equals(Config
                        .mQAType[1])
                        && !questionType.equals(Config.mQAType[2])) {
                    return true;
                }
            } else if ("VOTE".equals(fromActivity)) {
                if (!questionType.equals(Config.mQAType[0]) && !questionType.equals(Config
                        .mQAType[1])
                        && !questionType.equals(Config.mQAType[2])) {
                    return true;
                }
            } else if ("QUESTIONNAIRE".equals(fromActivity)) {//问卷类型多支持一种题型
                // Here the fourth entry of Config.mQAType is also accepted.
                if (!questionType.equals(Config.mQAType[0]) && !questionType.equals(Config
                        .mQAType[1])
                        && !questionType.equals(Config.mQAType[2])&& !questionType.equals(Config.mQAType[3])) {
                    return true;
                }
            }
        }
        // Reached when each question has a type allowed for its result type; result types not
        // listed above only need each question to have a type.
        return false;
    }
}
