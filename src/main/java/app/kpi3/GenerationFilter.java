package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.ArrayList;

/**
 * Buckets filter
 */
public class GenerationFilter implements ListProcessor {

  /**
   * Criteria on which buckets will be rejected
   */
  private final int filterType;

  /**
   * Constructor
   *
   * @param type criteria on which buckets will be rejected
   */
  public GenerationFilter(int type) {
    filterType = type;
  }

  /**
   * Check if bucket should be allowed
   * <p>
   * WIFI buckets are rejected; types 2 and 4 reject every bucket
   *
   * @param bucket
   * @return true if allowed
   */
  boolean isAllowed(ApplicationVolumeBucket bucket) {
    // With filter type 2 or 4 nothing passes. With any other type only WIFI buckets are dropped,
    // so type 1 keeps all non-WIFI buckets.
    return !(bucket.getGeneration() == EQNetworkGeneration.WIFI || filterType == 2 || filterType == 4);
  }

  @Override
  public ArrayList process(ArrayList input) {
    // A new list is returned and the input list is left unchanged.
    ArrayList result = new ArrayList();
    for (ApplicationVolumeBucket b : (ArrayList<ApplicationVolumeBucket>) input) {
      if (isAllowed(b)) {
        result.add(b);
      }
    }
    return result;
  }
}
