/*
 * Abstract TelephonyResolver base holding a ReflectionHelper and single-element Class arrays for
 * int and long.
 */
package app.kpi3;

abstract class ArgumentTypesBase extends TelephonyResolver {
   final Class[] intParamTypes = new Class[]{Integer.TYPE};
   final Class[] longParamTypes = new Class[]{Long.TYPE};
   final ReflectionHelper owner;

   ArgumentTypesBase(ReflectionHelper reflectionHelper) {
      this.owner = reflectionHelper;
   }
}
