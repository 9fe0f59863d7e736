package dialog

typealias LoadingView = loading.LoadingListener
