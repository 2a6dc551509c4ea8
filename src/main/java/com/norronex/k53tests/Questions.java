/*
 * Holds one test question: its number, up to two image names, the question text, three answer
 * options, the user's answer, the correct answer, a classification and a flag. Implementing
 * Serializable lets instances travel in Intent extras or Bundles.
 */
package com.norronex.k53tests;

import java.io.Serializable;

public class Questions implements Serializable {
    private int questionNumber;
    private String image;
    private String image2;
    private String questionAsked;
    private String answerA;
    private String answerB;
    private String answerC;
    private String userAnswer;
    private String realAnswer;
    private String clasification;
    /**
     * Boxed Boolean, so it holds null if the constructor is given null.
     */
    private Boolean isQuestionAsked;



    // Constructor Function
    public Questions(int questionNumber, String image, String image2, String questionAsked, String answerA,
                     String answerB, String answerC, String userAnswer, String realAnswer, String clasification, Boolean isQuestionAsked){
        this.questionNumber = questionNumber;
        this.image = image;
        this.image2 = image2;
        this.questionAsked = questionAsked;
        this.answerA = answerA;
        this.answerB = answerB;
        this.answerC = answerC;
        this.userAnswer = userAnswer;
        this.realAnswer = realAnswer;
        this.clasification = clasification;
        this.isQuestionAsked = isQuestionAsked;
    }

    public String getImage2(){
        return image2;
    }
    public int getQuestionNumber(){
        return questionNumber;
    }
    public String getImage(){
        return image;
    }
    public String getQuestionAsked(){
        return questionAsked;
    }

    public String getAnswerA(){
        return answerA;
    }
    public String getAnswerB(){
        return answerB;
    }
    public String getAnswerC(){
        return answerC;
    }
    public String getUserAnswer(){
        return userAnswer;
    }
    /**
     * The only setter; every other field is fixed at construction, so recording a user's choice is
     * the one change a question can undergo.
     */
    public void setUserAnswer(String userAnswer){
        this.userAnswer = userAnswer;
    }
    public String getRealAnswer(){
        return realAnswer;
    }
    public String getClasification(){
        return clasification;
    }
    public Boolean getIsQuestionAsked(){
        return isQuestionAsked;
    }
}
