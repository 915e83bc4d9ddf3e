package ptsi.mobileparking.businessintegration.enumerations;

/**
 * Where the services are deployed; Services maps each mode to its endpoint, and the app reads the
 * mode by name from R.string.deploy_mode.
 */
public enum DeployMode {
	PRODUCTION_EXTERNAL, QUALITY_EXTERNAL, DEVELOPMENT_EXTERNAL, PRODUCTION_INTERNAL, QUALITY_INTERNAL, LOCALHOST
}
