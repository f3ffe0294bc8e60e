// Stand-in for the plug-in framework (onlysdk.framework), the program that loads this plug-in; it can't be had here.
package onlysdk.framework.enumtype;

public enum EnumSDKType {
	kSDKType_UC
}
