/*
 * Callback that persists a survey Section together with its ORM record and an integer status.
 */
package app.survey;

import com.v3d.equalcore.internal.survey.service.EQSurveyORM;

import app.survey2.Section;

public interface SurveyStorer {
   void saveSurvey(Section section, EQSurveyORM surveyOrm, int status);
}
