/*
 * Holds the result of doWork as success or failure. Each case wraps its value in WorkResultData,
 * and null maps to the shared empty instance, so Success(null).result is WorkResultData.empty.
 */
package app.jobs

sealed class WorkOutcome {
    abstract val result: WorkResultData


    class Success(value: Any?): WorkOutcome() {
        override val result =
            if(value != null){
                WorkResultData(value)
            } else {
                WorkResultData.empty
            }
    }

    class Failure(value: Any?): WorkOutcome() {
        override val result =
            if(value != null){
                WorkResultData(value)
            } else {
                WorkResultData.empty
            }
    }
}
