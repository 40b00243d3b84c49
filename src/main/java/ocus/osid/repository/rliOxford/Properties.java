package ocus.osid.repository.rliOxford;

/**
 * The repository keeps no properties, so every set it hands out is empty.
 */
public class Properties implements org.osid.shared.Properties {
}
