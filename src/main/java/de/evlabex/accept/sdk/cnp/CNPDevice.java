package de.evlabex.accept.sdk.cnp;

/** A card-present device (card reader) the SDK can connect to, over USB or Bluetooth. */
public interface CNPDevice {
}
