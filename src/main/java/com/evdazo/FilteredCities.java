package com.evdazo;

// A search result: the same fields as Cities (secondaryName left unset).
public class FilteredCities extends Cities {
}
