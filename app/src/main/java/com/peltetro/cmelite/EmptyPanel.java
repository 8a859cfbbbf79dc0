package com.peltetro.cmelite;

/**
 * The configuration area shown while no amplifier is open.
 */
public class EmptyPanel extends ConfigPanel
{
}
