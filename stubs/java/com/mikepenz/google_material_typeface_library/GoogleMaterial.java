// Stand-in for the Iconics Google Material typeface (not usable from Maven Central):
// only the icon names the app uses.
package com.mikepenz.google_material_typeface_library;

public class GoogleMaterial {

    public enum Icon {
        gmd_star
    }
}
