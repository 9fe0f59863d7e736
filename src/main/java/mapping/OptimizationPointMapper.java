/*
 * Converts a design-time OptimizationPointViewObject into an OptimizationPoint and returns null
 * for null input.
 */
package mapping;

import app.convert.TokenValue;

import app.epic.OptimizationPoint;
import app.epic.OptimizationResponseId;

import app.model2.PointPath;

import com.zalbetia.mxo.internal.designtime.objects.OptimizationPointViewObject;
import com.zalbetia.mxo.internal.designtime.objects.ViewpointViewObject;

public abstract class OptimizationPointMapper {
  
  public static final OptimizationPoint toPointModel(OptimizationPointViewObject viewObject){
    
    if(viewObject != null){
      String rawPath = viewObject.getPath_fcRammU();
      // Each raw field is checked or normalized only when present; a null field stays null.
      String path = rawPath != null ? PointPath.checkValue(rawPath) : null;
      String rawId = viewObject.getId_4ykQu2A();
      String id = rawId != null ? OptimizationResponseId.checkValue(rawId) : null;
      String rawName = viewObject.getName_A9uY2TQ();
      String name = rawName != null ? TokenValue.normalize(rawName) : null;
      // The view point name stays null when the view point or its name is absent.
      String viewPointName = null;
      ViewpointViewObject viewPoint = viewObject.getViewPoint();
      if (viewPoint != null) {
        String rawViewPointName = viewPoint.getName_A9uY2TQ();
        if (rawViewPointName != null) {
          viewPointName = TokenValue.normalize(rawViewPointName);
        }
      }

      // Arguments in order: path, id, three nulls, view point name, name, the constant 28 and
      // null.
      return new OptimizationPoint(
      path, id, null, null, null, viewPointName,
      name, 28, null);
    } else {
      return null;
    }
  }
  
}
