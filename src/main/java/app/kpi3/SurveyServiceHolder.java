/*
 * Supplies a binder stub that passes each incoming survey request to the manager registered as
 * survey_manager.
 */
package app.kpi3;

import android.os.RemoteException;

import app.survey.SurveyParcelable;

public class SurveyServiceHolder extends AbstractSupplier {
   public SurveyServiceHolder() {
      this.value = new SurveyManagerApi.Stub() {
         @Override
         public void onSurveyRequest(SurveyParcelable request) throws RemoteException {
            try {
               // The manager is looked up again on every request. A MeasurementEvent or
               // ConsumerException from it is rethrown as a RemoteException with the same message
               // so it can cross the binder.
               SurveyServiceHolder.this.findSurveyManager().handleRequest(request, null);
               return;
            } catch (MeasurementEvent | ConsumerException e) {
               throw RemoteExceptions.<RemoteException>newRemoteException(e.getMessage());
            }
         }
      };
   }

   private RequestHandler findSurveyManager() {
      return (RequestHandler) KernelApi.getManager("survey_manager");
   }

   @Override
   protected Object computeValue() {
      return this.value;
   }
}
