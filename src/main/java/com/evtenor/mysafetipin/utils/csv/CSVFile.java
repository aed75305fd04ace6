package com.evtenor.mysafetipin.utils.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a two-column CSV of string names and their texts ("name,text" a row). A text that holds a
 * comma or a quote is quoted, with a quote inside it written twice.
 */
public class CSVFile
{
    private final InputStream inputStream;

    public CSVFile(InputStream inputStream)
    {
        this.inputStream = inputStream;
    }

    public List<CsvStrings> read() throws IOException
    {
        List<CsvStrings> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                int comma = line.indexOf(',');
                if (comma <= 0)
                {
                    continue;
                }
                rows.add(new CsvStrings(line.substring(0, comma).trim(), unquote(line.substring(comma + 1).trim())));
            }
        }
        return rows;
    }

    private static String unquote(String value)
    {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
        {
            return value.substring(1, value.length() - 1).replace("\"\"", "\"");
        }
        return value;
    }

    /** One row: the string's name and its text. */
    public static class CsvStrings
    {
        private final String key;
        private final String values;

        CsvStrings(String key, String values)
        {
            this.key = key;
            this.values = values;
        }

        public String getKey()
        {
            return key;
        }

        public String getValues()
        {
            return values;
        }
    }
}
