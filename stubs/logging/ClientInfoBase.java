// Stand-in for Google's datatransport CCT client info base: the getters AndroidClientInfo overrides and compares.
package logging;

public abstract class ClientInfoBase {
  public abstract Integer getSdkVersion();

  public abstract String getModel();

  public abstract String getHardware();

  public abstract String getDevice();

  public abstract String getProduct();

  public abstract String getOsBuild();

  public abstract String getManufacturer();

  public abstract String getFingerprint();

  public abstract String getLocale();

  public abstract String getCountry();

  public abstract String getMccMnc();

  public abstract String getApplicationBuild();
}
