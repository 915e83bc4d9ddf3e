/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ptsi.mobileparking.appandroid2.activities.features;

public class FormReturnFeature {

}
