// Stand-in for the app's ad service: the kinds of ad it can be built for.
package services;

public enum AdOption {
	STANDARD
}
