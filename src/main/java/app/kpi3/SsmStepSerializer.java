package app.kpi3;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class SsmStepSerializer {

  /**
   * Serializes the given batch into a JSONObject
   *
   * @param batch : The batch to serialize
   * @return A json object that represents the serialized batch
   */
  public JSONObject serialize(Batch batch) {
    JSONObject object = new JSONObject();
    // If a put fails, the error is logged and the partly filled object is returned, so the result
    // is never null.
    try {
      object.put("id", batch.getIndex());
      // These keys must match the ones read by deserialize.
      object.put("transition_filters", new StepEntitySerializer2().serializeFilters(batch.getItems()));
    } catch (JSONException e) {
      Log2.warning("SsmStepEntitySerializer", e.getMessage());
    }

    return object;
  }

  /**
   * Unserializes the given JSONObject into a batch
   *
   * @param serializedStep : The json object representing the serialized step
   * @return the batch represented by the given json object
   */
  public Batch deserialize(JSONObject serializedStep) {
    Batch batch = null;

    // Null input, or a missing or mistyped "id" or "transition_filters", yields null rather than
    // an exception.
    if (serializedStep != null) {
      try {
        batch = new Batch(serializedStep.getInt("id"),
            new StepEntitySerializer2().parseFilters(serializedStep.getJSONArray("transition_filters")));
      } catch (JSONException e) {
        Log2.warning("SsmStepEntitySerializer", e.getMessage());
      }
    }

    return batch;
  }

}
