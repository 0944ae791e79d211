/*
 * Holds the Version that VersionXmlHandler fills in.
 */
package sytalia.jason.com;

public final class VersionHolder {
	Version version;
}
