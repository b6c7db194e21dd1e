/*
 * Stand-in for com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest of the
 * Google Places SDK (left out of the build, see ../Places.java). Own code: only the members the app
 * calls.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final List<String> countries;
    private final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.query = builder.query;
        this.countries = Collections.unmodifiableList(new ArrayList<>(builder.countries));
        this.sessionToken = builder.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    /** Upper-case ISO 3166-1 alpha-2 codes; empty means any country. */
    public List<String> getCountries() {
        return countries;
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public static final class Builder {
        private String query;
        private List<String> countries = new ArrayList<>();
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountries(String... countries) {
            return setCountries(Arrays.asList(countries));
        }

        public Builder setCountries(List<String> countries) {
            if (countries.size() > 15) {
                throw new IllegalArgumentException("At most 15 countries can be given.");
            }
            this.countries = new ArrayList<>();
            for (String code : countries) {
                this.countries.add(code.toUpperCase(java.util.Locale.ROOT));
            }
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
