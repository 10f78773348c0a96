package com.open.face2facemanager.factory.bean.question;

/** An answer to a question; the screens read none of its fields. */
public class QuestionAnswerBean {
}
