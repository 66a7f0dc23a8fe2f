/*
 * Empty subclass of RequestManager that adds no members of its own.
 */
package ota;

import app.request.RequestManager;

public class OtaBaseDialog extends RequestManager {
}
