package app.photosearch.viewmodel;

/**
 * States a search can be in; SetSuccessAction moves the state holder to SUCCESS.
 */
public enum SearchState {
    IDLE, // 初始状态
    SEARCHING, // 正在搜索
    EMPTY_RESULT, // 搜索结果为空
    NO_HAND_WRITING, // 没有手写内容
    ERROR, // 各种报错
    SUCCESS //搜索成功
}
