/*
 * Resolves a typed flag value from several sources and caches it per generation. init must run
 * first: it sets the process-wide context, resets the source caches and builds the config
 * supplier. getValue then takes an override from the supplier when that result is present.
 * Otherwise it reads the flag store and the Phenotype store in the order the config picks, then
 * falls back to the default. Each instance records the generation it cached at, and raising the
 * shared counter through init or invalidateCache makes every instance read again on its next call.
 * Subclasses implement parseValue to turn the raw stored object into T.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

abstract public class PrimitiveField<T> {

    /**
     * Guards init and initIfNeeded, so the context, the resets and the new supplier change
     * together.
     */
    public static final Object lock = new Object();
    @SuppressLint({"StaticFieldLeak"})
    public static Context context;
    /**
     * Built in init together with the context. getValue calls it after checking only that the
     * context is set.
     */
    public static FlagLazySupplier<FlagResult<UrlParamLookup>> configSupplier;
    public static final AtomicInteger generation = new AtomicInteger();

    public volatile T cachedValue;
    /**
     * Starts at -1 while the shared counter starts at 0, so every new instance does a lookup on
     * its first getValue.
     */
    public volatile int cachedGeneration = -1;
    public final FlagConfigSource config;
     public final T defaultValue;
      public final String name;

     public PrimitiveField(FlagConfigSource config, String name, T defaultValue) {

        // Exactly one of fileName and uri must be set. Both null or both non-null is rejected.
        if (config.fileName==null && config.uri==null){
            throw new IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI");
        }
        if (config.fileName!=null && config.uri!=null){
            throw new IllegalArgumentException("Must pass one of SharedPreferences file name or ContentProvider URI");
        }

        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Keeps the first context: once one is set, later calls do nothing, unlike init. The nested
     * lock in init is reentrant, so calling it here does not block.
     */
    public static void initIfNeeded(Context context) {
        synchronized (lock) {
            if (PrimitiveField.context == null) {
                init(context);
            }
        }
    }

    /**
     * Only raises the counter. Each flag notices on its next getValue and reads again.
     */
    public static void invalidateCache() {
        generation.incrementAndGet();
    }

    /**
     * cachedGeneration is the generation the value was cached at, so the value is read again once the generation changes.
     * @return returns the config value or fallback value depending if we can parse and if the flag is found
     */
    public final T getValue() {
        // The generation is read once, before the lock. If a bump happens during the lookup,
        // cachedGeneration stays behind the counter, so the next call reads again.
        final int currentGeneration = PrimitiveField.generation.get();
        if (this.cachedGeneration < currentGeneration) {
            synchronized (this) {
                // Rechecked under the instance lock so that concurrent callers do one lookup per
                // generation.
                if (this.cachedGeneration < currentGeneration) {
                    // Throws until init has set the context.
                    if (PrimitiveField.context == null) {
                        throw new IllegalStateException("Must call PhenotypeFlag.init() first");
                    }
                    T lookup ;
                    FlagResult<UrlParamLookup> result = configSupplier.get();
                    // A present override decides the value on its own. A found string is parsed,
                    // and a missing one yields the default without reading either store.
                    if (result.isPresent()) {
                        final String thisValue = result.get().getValue(
                                this.config.uri, this.config.fileName, this.config.suffix, this.name
                        );
                        if (thisValue != null) {
                            lookup = this.parseValue(thisValue);
                        }else{
                            lookup = this.defaultValue;
                        }
                    }else if (this.config.readFlagStoreFirst) {
                        lookup = this.readFromFlagStore();
                        if (lookup == null) {
                            lookup = this.readFromPhenotypeStore();
                            if (lookup == null) {
                                lookup = this.defaultValue;
                            }
                        }
                    }else {
                        lookup = this.readFromPhenotypeStore();
                        if (lookup == null) {
                            lookup = this.readFromFlagStore();
                            if (lookup == null) {
                                lookup = this.defaultValue;
                            }
                        }
                    }

                    // The value is written before the generation. A thread that sees the new
                    // volatile generation therefore also sees the value it guards.
                    this.cachedValue = lookup;
                    this.cachedGeneration = currentGeneration;
                }
            }
        }
        return this.cachedValue;
    }

    /**
     * Sets the context used to read flag values. Calling it again with another context invalidates all
     * already-cached flag values.
     *
     * @param context The context to use to access the content provider and SharedPreferences.
     */
    public static void init(Context context){
        synchronized (lock){
            // Replaces the parameter with the application context when one exists, so the static
            // field holds that context.
            final Context appContext = context.getApplicationContext();
            context = appContext != null ? appContext : context;
            // Passing the same context again changes nothing. A different context resets the three
            // source caches, raises the generation and rebuilds the supplier.
            if (PrimitiveField.context != context){
                FlagSource.reset();
                FlagFallback.reset();
                FlagStoreProvider.reset();
                generation.incrementAndGet();
                PrimitiveField.context = context;
                // The lambda reads the static PrimitiveField.context when it runs, not this
                // method's parameter.
                configSupplier = FlagSupplierFactory.create(() -> {
                    new ConfigSupplierFactory();
                    return ConfigSupplierFactory.create(PrimitiveField.context);
                });
            }
        }
    }

    public final T readFromPhenotypeStore(){
        boolean bypassPhenotype = false;
        // Unless the config ignores it, a debug bypass value matching FlagPatternHolder.pattern
        // skips the Phenotype read and makes this return null.
        if (!this.config.ignoreDebugBypass){
            String phenotypeBypassValue = (String) FlagStoreProvider.getStore(PrimitiveField.context).read("gms:phenotype:phenotype_flag:debug_bypass_phenotype");
            bypassPhenotype = (phenotypeBypassValue != null && FlagPatternHolder.pattern.matcher(phenotypeBypassValue).matches());
        }
        if (!bypassPhenotype){
            FlagReader reader;
            // With no uri, the reader comes from the SharedPreferences file name. A readable uri
            // uses the content provider, keyed by package if the config asks. An unreadable uri
            // gives no reader, so this returns null.
            if (this.config.uri == null){
                reader = FlagFallback.getReader(PrimitiveField.context, this.config.fileName);
            }else if (FlagUriChecker.canRead(PrimitiveField.context, this.config.uri)){
                if (this.config.usePackageKey){

                    ContentResolver contentResolver = PrimitiveField.context.getContentResolver();
                    String uriLastPathSeg = this.config.uri.getLastPathSegment();
                    String appPackage = PrimitiveField.context.getPackageName();

                    // Builds the key as the uri's last path segment, then "#", then this app's
                    // package name; for example, segment flags and package com.example give
                    // flags#com.example. The builder capacity is the sum of those lengths.
                    String keyStr = new StringBuilder(String.valueOf(uriLastPathSeg).length() + 1 + String.valueOf(appPackage).length())
                    .append(uriLastPathSeg)
                    .append("#")
                    .append(appPackage)
                    .toString();
                    reader = FlagSource.getReader(
                            contentResolver,
                            FlagKeyEncoder.encode(keyStr)
                    );
                }else{
                    reader = FlagSource.getReader(PrimitiveField.context.getContentResolver(), this.config.uri);
                }
            }else{
                reader = null;
            }

            if (reader != null) {

                // Looks up the name with the suffix in front. A raw value that parses to null also
                // counts as not found.
                Object readValue = reader.read(this.getPrefixedName());
                T parsed;
                if (readValue != null){
                    parsed = this.parseValue(readValue);
                    if (parsed != null) return parsed;
                }
            }
        }else if (Log.isLoggable("PhenotypeFlag", 3)) {
                final String prefixedName = String.valueOf(this.getPrefixedName());
                Log.d("PhenotypeFlag", prefixedName.length() != 0 ? "Bypass reading Phenotype values for flag: ".concat(prefixedName) : new String("Bypass reading Phenotype values for flag: "));
        }
        return null;
    }

    public final T readFromFlagStore() {
        // With skipGservices set, the flag store is not read and the result is null.
        if (!config.skipGservices) {
            FlagPredicate<Context, Boolean> flagPredicate = config.predicate;
            // An optional predicate on the context can refuse the read.
            if (flagPredicate != null){
                if (!flagPredicate.apply(context)){
                    return null; // the predicate rejects this context, so the flag store is skipped
                }
            }
            // The key is the flag name preceded by config.prefix.
            Object readValue = FlagStoreProvider.getStore(context).read(
                            config.skipGservices ? null: prefixName(config.prefix)
                    );
            if (readValue != null) {
                return parseValue(readValue);
            }
        }
        return null;
    }

    public final String prefixName(String prefix) {
        // An empty prefix returns the bare name. Otherwise the prefix comes first; for example,
        // prefix p_ and name x give p_x.
        if (prefix != null && prefix.isEmpty()) return name;
        String prefixStr = String.valueOf(prefix);
        String nameStr = String.valueOf(name);
        // When the name is empty, the result is the prefix text alone.
        if (nameStr.length() != 0) {
            return prefixStr.concat(nameStr);
        }
        return new String(prefixStr);
    }

    public final String getPrefixedName() {
        // Passes config.suffix to prefixName, which places its argument before the name.
        return prefixName(this.config.suffix);
    }

    /*
    Converts the raw value read for the flag into the flag's type.
     */
    public abstract T parseValue(Object obj);

     /**
      * The last argument is ignored. The default is cast to T without a check, so a wrong type
      * appears only when the value is used.
      */
     public PrimitiveField(FlagConfigSource config, String name, Object defaultValue, LongPrimitiveField unused) {
        this(config, name, (T) defaultValue);
    }

    /**
     * Both factories return a BooleanPrimitiveField; the second one has a raw return type.
     */
    public static PrimitiveField<Boolean> createBooleanFlagWith(FlagConfigSource config, String name, boolean defaultValue){
        return new BooleanPrimitiveField(config, name, defaultValue);
    }
    public static PrimitiveField createBooleanFlag(FlagConfigSource config, String name, boolean defaultValue){
        return createBooleanFlagWith(config, name, defaultValue );
    }

}
