/*
 * Holds process-wide lazily created singletons: the deploy mode parsed once from a string
 * resource, and one AppData instance. Both live in static fields, so the first call fixes the
 * value for the rest of the process and later arguments are ignored.
 */
package ptsi.mobileparking.appandroid2.globals;

import android.app.Activity;
import android.content.Context;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.models.localdata.AppData;
import ptsi.mobileparking.businessintegration.enumerations.DeployMode;

public abstract class Globals {

    private static DeployMode deployMode;

    private static AppData appData;

    public static DeployMode getDeployMode( Context context ) {
        if( deployMode == null ) {
            deployMode = getDeployModeFromResources(context);
        }

        return deployMode;
    }

    /**
     * The first activity passed stays inside the cached AppData, which uses it for every
     * preference read and write.
     */
    public static AppData getAppData( Activity activity ) {
        if( appData == null ) {
            appData = new AppData(activity);
        }

        return appData;
    }

    private static DeployMode getDeployModeFromResources( Context context ) {
        String deployModeAsString = context.getResources().getString( R.string.deploy_mode );
        DeployMode deployModeFromResources;

        try {
            // Resource text that matches no constant makes valueOf throw, so the mode falls back
            // to QUALITY_EXTERNAL.
            deployModeFromResources = DeployMode.valueOf(deployModeAsString);

            if( deployModeFromResources == null ) {
                deployModeFromResources = DeployMode.QUALITY_EXTERNAL;
            }
        } catch ( IllegalArgumentException ex ) {
            deployModeFromResources = DeployMode.QUALITY_EXTERNAL;
        }

        return deployModeFromResources;
    }
}
