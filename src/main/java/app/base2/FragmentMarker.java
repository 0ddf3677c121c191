package app.base2;

/**
 * [BaseFragment] 的标记接口
 */
public interface FragmentMarker {
}
