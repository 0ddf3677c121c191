package app.domain;

/**
 * HTTP业务域名
 */
public final class Domains {
  /**
   * 当前域名列表
   */
  public static final String[] hosts = {
      "dm.alpha.example",
      "dm.beta.example",
      "dm.gamma.example",
  };
}
