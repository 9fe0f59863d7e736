/*
 * Calls public methods on one fixed target object by reflection and caches each Method it looks up
 * under a key the caller chooses. invoke wraps the return value in an OptionalValue. On any
 * failure it logs the error and returns an empty OptionalValue instead of throwing.
 */
package app.kpi3;

import util.log.Log2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionHelper2 {
   private final Object target;
   /**
    * Keyed by cacheKey alone. A later call with the same key reuses the first Method even when the
    * name or parameter types differ, so overloads need distinct keys.
    */
   private Map methodCache = new HashMap();

   public ReflectionHelper2(Object target) {
      this.target = target;
   }

   private Method getCachedMethod(String methodName, String cacheKey, Class... parameterTypes) throws NoSuchMethodException {
      if (this.methodCache.containsKey(cacheKey)) {
         return (Method)this.methodCache.get(cacheKey);
      } else {
         Method m = this.target.getClass().getMethod(methodName, parameterTypes);
         this.methodCache.put(cacheKey, m);
         return m;
      }
   }

   private OptionalValue invokeMethod(String methodName, String cacheKey, Class[] types, Object... args) {
      try {
         Method callMethod = this.getCachedMethod(methodName, cacheKey, types);
         return new OptionalValue(callMethod.invoke(this.target, args));
      } catch (Exception e) {
         Log2.debug("ReflectionFactory", "Failed to invoke method (" + e + ")");
         return new OptionalValue();
      }
   }

   public OptionalValue invoke(String methodName, String cacheKey, Class[] types, Object... args) {
      return this.invokeMethod(methodName, cacheKey, types, args);
   }

   /**
    * Uses the method name as the cache key, so overloads called through this form share one cache
    * entry.
    */
   public OptionalValue invoke(String methodName, Class[] types, Object... args) {
      return this.invoke(methodName, methodName, types, args);
   }
}
