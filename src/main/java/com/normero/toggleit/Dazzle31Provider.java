package com.normero.toggleit;

/**
 * Remote View Provider for the Dazzle widget.
 * Inherits the meat from DazzleProvider.
 * @see DazzleProvider
 */
public class Dazzle31Provider extends DazzleProvider {
} // class Dazzle31Provider
